/*
 * Builds share-sheet intents for one file, several files or a text link, and shows each through a
 * chooser. File intents carry FileProvider content Uris from uriOf plus a read grant so the
 * receiving app can open them. A single file's type comes from its extension, and several files go
 * out as a wildcard type.
 */
package com.melreza.flycad.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands files or a link to Android's share sheet. Files go out as content Uris of the app's
 * FileProvider (authority "<package>.fileprovider", see res/xml/file_paths.xml), with read
 * permission granted to the receiving app.
 */
public class ShareManager {

    public static void shareFile(FragmentActivity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareFiles(FragmentActivity activity, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(uriOf(activity, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The files may be of different kinds, so a wildcard type covers them all.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareUrl(FragmentActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    private static Uri uriOf(FragmentActivity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    // 按扩展名取类型，未知类型用 */*
    private static String mimeType(File file) {
        String name = file.getName();
        // lastIndexOf gives -1 for a name with no dot, so the whole name is looked up: "Plan.DWG"
        // gives "dwg", and "README" gives "readme".
        String ext = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
