package com.melreza.flycad.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.ApiHelper;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.CustomHistory;
import com.melreza.flycad.pojo.Price;
import com.melreza.flycad.ui.LoginActivity;
import com.melreza.flycad.ui.VIPCenterActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.widget.MyToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Device facts (screen, version, network, ids), small conversions, the local store of sent
 * feedback messages, and the shared "open VIP" and "contact customer service" actions.
 */
public class TDevice {

    /** SharedPreferences file of this class: the device id and the stored lists. */
    private static final String PREFS = "tdevice";
    /** The list of sent feedback messages (CustomHistory), as CustomerActivity saves it. */
    private static final String CUSTOM_LIST = "custom_list";

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    private static Context context() {
        return app != null ? app : MyApp.getApp();
    }

    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /**
     * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or "" where the device does not tell it.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list on this device
        }
        return "";
    }

    /**
     * An id of this installation, made once and then kept.
     */
    public static String getUUID() {
        SharedPreferences sp = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /** The MD5 of the UTF-8 bytes of s, as 32 lowercase hex digits. */
    public static String string2MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hides the middle of a phone number: "13812345678" gives "138****5678". Shorter strings are
     * returned as they are.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The file name without its extension: "plan.v2.dwg" gives "plan.v2". */
    public static String getFileName(String name) {
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** Copies the file at from to the path to; false when it cannot. */
    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    /** Gives the text a gold gradient (the VIP buttons). */
    public static void setTextViewStyles(TextView textView) {
        float width = textView.getPaint().measureText(textView.getText().toString());
        LinearGradient gradient = new LinearGradient(0, 0, Math.max(width, 1), 0,
                new int[]{0xFFF8E1B5, 0xFFD4A060}, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }

    /** A list stored with setDataList under key (an empty one if there is none). */
    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return list;
        }
        Gson gson = new Gson();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static <T> void setDataList(Context context, String key, List<T> list) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(list)).commit();
    }

    /**
     * The ids of the feedback messages sent in the last days days (as CustomerActivity keeps them
     * in "custom_list"), joined with commas; null when there are none.
     */
    public static String readCustomMsg(Context context, String days) {
        Calendar since = Calendar.getInstance();
        since.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(days));
        String sinceDay = new SimpleDateFormat("yyyy-MM-dd").format(since.getTime());
        StringBuilder ids = new StringBuilder();
        for (CustomHistory msg : getDataList(context, CUSTOM_LIST, CustomHistory.class)) {
            if (msg.getDate() == null || msg.getDate().compareTo(sinceDay) < 0) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(msg.getMsgid());
        }
        return ids.length() == 0 ? null : ids.toString();
    }

    /** Drops a sent feedback message from "custom_list". */
    public static void deleteCustomMsg(Context context, String msgid) {
        List<CustomHistory> list = getDataList(context, CUSTOM_LIST, CustomHistory.class);
        Iterator<CustomHistory> it = list.iterator();
        while (it.hasNext()) {
            String id = it.next().getMsgid();
            if (id != null && id.equals(msgid)) {
                it.remove();
            }
        }
        setDataList(context, CUSTOM_LIST, list);
    }

    /**
     * Opens the VIP centre with the current prices, as the My tab's VIP button does; a user who
     * is not signed in is sent to sign in first.
     */
    public static void openVip(final Context context) {
        if (!MyApp.getApp().isLogin()) {
            start(context, new Intent(context, LoginActivity.class));
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        Api.service().getPrice().enqueue(new CB<Price>() {
            @Override
            public void success(Price price) {
                dialog.dismiss();
                Intent intent = new Intent(context, VIPCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("vip_bean", (Serializable) price.getData().getVip());
                bundle.putSerializable("yjvip_bean", (Serializable) price.getData().getYjvip());
                bundle.putInt("syy_bean", price.getData().getSyyvip().size() == 0 ? 0 : 1);
                intent.putExtras(bundle);
                start(context, intent);
            }

            @Override
            public void error(AppError e) {
                dialog.dismiss();
                MyToast.showMiddle(e);
            }
        });
    }

    /**
     * Opens a QQ chat with the online customer service, whose number the server gives, as the
     * feedback screens' contact links do.
     */
    public static void customerService(final Context context) {
        ApiHelper.customer(new ApiHelper.CallBack() {
            @Override
            public void onResponse(Call call, String uin) {
                if (uin != null) {
                    try {
                        start(context, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + uin)));
                    } catch (Exception e) {
                        // no app for the chat link
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MyToast.showMiddle("请求失败，请检查网络设置");
            }
        });
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
