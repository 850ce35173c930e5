/*
 * Adapts Retrofit callbacks to a two-method form that delivers either a body or an AppError.
 */
package com.melreza.flycad.http;

import com.melreza.flycad.pojo.AppError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：2xx 的返回交给 success，HTTP 错误与请求失败交给 error
 */
public abstract class CB<T> implements Callback<T> {

	public abstract void success(T t);

	public abstract void error(AppError error);

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		// isSuccessful covers codes 200 to 299; the body may still be null, for example with 204,
		// and success receives it as is.
		if (response.isSuccessful()) {
			success(response.body());
		} else {
			error(new AppError(response.code(), "网络错误(" + response.code() + ")"));
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		// The Throwable is dropped, so every transport failure becomes code -1 with the same
		// message.
		error(new AppError(-1, "网络连接失败，请检查网络"));
	}
}
