/*
 * Builds the app's one OkHttp client and one Retrofit ApiService lazily and under a lock, so every
 * caller shares the same instances. An interceptor on the client reads the flycad.server property
 * on each request and, when it is set, swaps the scheme, host and port while keeping the path and
 * query.
 */
package com.melreza.flycad.http;

import com.melreza.flycad.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 服务端接口入口。系统属性 {@value #SERVER} 设为一个地址（如 http://127.0.0.1:8080）时，
 * 所有请求都发往该地址，路径与参数不变，原主机名放在 Host 头里；未设置时按 ApiService 中的地址请求。
 */
public class Api {

	public static final String SERVER = "flycad.server";

	private static OkHttpClient client;
	private static ApiService service;

	/** 所有请求共用的 OkHttp 客户端（含服务器设置），ApiHelper 的直接请求也用它 */
	static synchronized OkHttpClient client() {
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.addInterceptor(new ServerInterceptor())
					.build();
		}
		return client;
	}

	/**
	 * Built on client(), so Retrofit calls pass through the same interceptor as ApiHelper's direct
	 * requests. The scalars converter is added first so that String results come back as raw text
	 * rather than going through Gson.
	 */
	public static synchronized ApiService service() {
		if (service == null) {
			service = new Retrofit.Builder()
					.baseUrl(AppConfig.BASE_URL)
					.client(client())
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create())
					.build()
					.create(ApiService.class);
		}
		return service;
	}

	/** 把请求改发到 {@value #SERVER} 指定的地址 */
	private static String redirect(String url) {
		// The property is read on every request, so setting or clearing it takes effect without
		// rebuilding the client.
		String server = System.getProperty(SERVER);
		HttpUrl original = HttpUrl.parse(url);
		if (server == null || server.isEmpty() || original == null) {
			return url;
		}
		HttpUrl target = HttpUrl.parse(server);
		// If the server value names no port, HttpUrl fills in the scheme's default: 80 for http or
		// 443 for https.
		return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
	}

	private static class ServerInterceptor implements Interceptor {
		@Override
		public okhttp3.Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			String url = request.url().toString();
			String target = redirect(url);
			if (!target.equals(url)) {
				// The Host header carries only the original host name, without its port.
				request = request.newBuilder().url(target).header("Host", request.url().host()).build();
			}
			return chain.proceed(request);
		}
	}
}
