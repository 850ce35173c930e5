/*
 * Static helpers that show toasts through the application context, so callers need no Activity.
 * The overloads that take a resource id or an AppError turn it into text and delegate to the
 * String versions.
 */
package com.melreza.flycad.widget;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.pojo.AppError;

public class MyToast {

	public static void show(String text) {
		Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void show(int resId) {
		show(MyApp.getContext().getString(resId));
	}

	public static void show(AppError error) {
		show(error.getMessage());
	}

	public static void showMiddle(String text) {
		Toast toast = Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_SHORT);
		// Places the toast in the centre of the screen with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showMiddle(AppError error) {
		showMiddle(error.getMessage());
	}

	/** 带图标的提示：duration 毫秒，超过 2 秒按长提示显示 */
	public static void show(String text, int duration, int iconRes, int gravity) {
		// Only the 2-second threshold matters: 3000 shows a long toast, and 2000 or less shows a
		// short one.
		Toast toast = Toast.makeText(MyApp.getContext(), text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		TextView view = new TextView(MyApp.getContext());
		view.setText(text);
		// The icon sits above the text; iconRes 0 shows no icon.
		view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		toast.setView(view);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public static void show(int resId, int duration, int iconRes, int gravity) {
		show(MyApp.getContext().getString(resId), duration, iconRes, gravity);
	}
}
