/*
 * Singleton that runs HTTP requests through one shared OkHttpClient and delivers the results to
 * callers on the main thread. Each public method enqueues a call asynchronously. OkHttp's
 * background callback either parses the body into a caller-supplied DataClass or streams it to a
 * file. The code then posts success or error, each followed by finish(), through the main-looper
 * Handler. The progress download shows a dialog first; if the user dismisses it before completion,
 * progress moves to a notification whose parameters sit in the shared notificationParameter field.
 */
package com.jalsatra.news.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dataclass.DataClass;
import com.jalsatra.news.dataclass.NotificationParameter;
import com.jalsatra.news.interfacer.GetDataFromServerCallBackInterface;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求数据类
 */

public class RequestDataAndGetNoteMsg {
	/**
	 * Volatile together with the double-checked locking in getInstance, so another thread never
	 * sees a partly constructed instance.
	 */
	private static volatile RequestDataAndGetNoteMsg instance = null;
	/**
	 * Written on the main thread by the dialog's dismiss listener and read on OkHttp's callback
	 * thread inside the download loop; volatile makes the write visible there. It is shared by
	 * every download on this instance, so a later dismissal replaces it.
	 */
	volatile NotificationParameter notificationParameter = null;

	/**
	 * Bound to the main looper; every send* helper posts through it, so callbacks run on the UI
	 * thread even though OkHttp calls onResponse on a background thread.
	 */
	private Handler mDelivery;

	/**
	 * Empty until the first call of downloadFileAsyn(Context, String) fills it; later calls reuse
	 * the stored path.
	 */
	private String saveDir = "";
	/**
	 * One client for all requests, so they share its connection pool and dispatcher.
	 */
	private OkHttpClient mOkHttpClient;
	private RequestDataAndGetNoteMsg() {
		// 初始化
		mOkHttpClient = new OkHttpClient();
		mDelivery = new Handler(Looper.getMainLooper());
	}

	/**
	 * The first null check avoids taking the lock once the instance exists; the second, inside the
	 * lock, stops two threads that both saw null from each building one.
	 */
	public static RequestDataAndGetNoteMsg getInstance() {
		if (instance == null) {
			synchronized (RequestDataAndGetNoteMsg.class) {
				if (instance == null) {
					instance = new RequestDataAndGetNoteMsg();
				}
			}
		}
		return instance;
	}

	/**
	 * get请求
	 */
	private void getAsyn() {
		Request request = new Request.Builder().url("www.baidu.com").build();
		Call mCall = mOkHttpClient.newCall(request);
		mCall.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, final Response response)
					throws IOException {
			}
		});
	}

	/**
	 * get请求
	 *
	 * @param url
	 * @param reqObj
	 * @param postGetDataCallBackInferface回调接口
	 * @param dataClass数据类
	 */
	public void getDataFromServerGet(String url, RequestBuilder.RequestObject reqObj,
									 GetDataFromServerCallBackInterface postGetDataCallBackInferface, DataClass dataClass) {
		// RequestBuilder.build merges the base url and the parameters in reqObj into the full GET
		// URL.
		String requestStr = RequestBuilder.build(url, reqObj);
		Request request = new Request.Builder().url(requestStr).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// With dataClass passed, the error text is its msg when set, otherwise the generic
				// failure text.
				sendFailedStringCallback(dataClass,
						postGetDataCallBackInferface);
			}

			@Override
			public void onResponse(Call call, final Response response) {
				try {
					String returnStr = response.body().string();
					if (response != null) {
						// A non-2xx body is never parsed; a 2xx body is parsed into dataClass
						// before success is posted, so the callback receives the filled object.
						if (response.isSuccessful()) {
							dataClass.getDataClassFromStr(returnStr);
							sendSuccessResultCallback(returnStr, dataClass,
									postGetDataCallBackInferface);
						} else {
							sendFailedStringCallback(dataClass,
									postGetDataCallBackInferface);
						}
					} else {
						sendFailedStringCallback(dataClass,
								postGetDataCallBackInferface);
					}
				} catch (IOException e) {
					sendFailedStringCallback(dataClass,
							postGetDataCallBackInferface);
					e.printStackTrace();
				} catch (JsonParseException e) {
					// Malformed JSON from getDataClassFromStr is reported as a failure; any msg
					// already set on dataClass becomes the error text.
					sendFailedStringCallback(dataClass,
							postGetDataCallBackInferface);
				}
			}
		});
	}

	/**
	 * post请求
	 *
	 * @param reqObj
	 * @param postGetDataCallBackInferface回调接口
	 * @param dataClass数据类
	 */
	private void getDataFromServerPost(RequestBuilder.RequestObject reqObj,
									   GetDataFromServerCallBackInterface postGetDataCallBackInferface, DataClass dataClass) {
		Request request;
		RequestBuilder.RequestAssembleData builder = RequestBuilder
				.buildData(reqObj);
		// A null form builder means there are no form fields, so a plain GET to builder.url is
		// sent; otherwise the fields go as a form-encoded POST body.
		if (builder.formEncodingBuilder == null) {
			request = new Request.Builder().url(builder.url)
					.build();
		} else {
			request = new Request.Builder().url(builder.url)
					.post(builder.formEncodingBuilder.build()).build();
		}
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFailedStringCallback(dataClass,
						postGetDataCallBackInferface);
			}

			@Override
			public void onResponse(Call call, final Response response) {
				try {
					if (response != null) {
						if (response.isSuccessful()) {
							String returnStr = response.body().string();
							dataClass.getDataClassFromStr(returnStr);
							// The default of -1 makes a missing, empty or non-numeric code count
							// as failure. For example, "0" or "200" leads to success, while "-2"
							// or "abc" leads to failure.
							int code = -1;
							if (dataClass != null
									&& !TextUtils.isEmpty(dataClass.code)) {
								try {
									code = Integer.parseInt(dataClass.code);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (code >= 0) {
								sendSuccessResultCallback(returnStr, dataClass,
										postGetDataCallBackInferface);
							} else {
								sendFailedStringCallback(dataClass,
										postGetDataCallBackInferface);
							}
						} else {
							// This path never reads the body, so closing it releases the
							// connection.
							response.close();
							sendFailedStringCallback(dataClass,
									postGetDataCallBackInferface);
						}
					} else {
						sendFailedStringCallback(dataClass,
								postGetDataCallBackInferface);
					}
				} catch (IOException e) {
					sendFailedStringCallback(dataClass,
							postGetDataCallBackInferface);
					e.printStackTrace();
				} catch (JsonParseException e) {
					sendFailedStringCallback(dataClass,
							postGetDataCallBackInferface);
				}
			}
		});
	}

	/**
	 * 根据url下载文件，文件名从Url中获取
	 */
	public void downloadFileAsyn(Context context, String url) {
		// The default folder is <external storage>/<Configs.APPSAVEADDRESS>/image, computed once.
		if (TextUtils.isEmpty(saveDir)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String sdFilePath = sdcardDir.getAbsolutePath() + "/" + Configs.APPSAVEADDRESS + "/image";
			this.saveDir = sdFilePath;
		}
		// With a null callback, both send helpers skip delivery, so the file is written silently.
		downloadFileAsyn(context, url, saveDir, null);
	}

	/**
	 * 根据url下载文件，文件名从Url中获取
	 *
	 * @param url
	 * @param destFileDir
	 * @getDataFromServerCallBackInferface 结果回调
	 */
	public void downloadFileAsyn(final Context context, final String url,
								 final String destFileDir,
								 final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {
		Request request = new Request.Builder().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFailedStringCallback(getDataFromServerCallBackInferface);
			}

			@Override
			public void onResponse(Call call, final Response response) {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				long MB = 1024 * 1024;
				try {
					is = response.body().byteStream();
					// The body stream is taken before the status check, so the finally block
					// closes it even when a non-2xx status is turned into an IOException and
					// reported as failure.
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					File destFile = new File(destFileDir);
					// mkdirs also creates missing parents; its result is ignored, so a failure
					// shows up when FileOutputStream opens and is reported through the catch.
					if (!destFile.exists()) {
						destFile.mkdirs();
					}
					// The name is the URL's last path segment, e.g. ".../files/app.apk" gives
					// "app.apk"; an existing file of that name is overwritten.
					File file = new File(destFileDir, getFileName(url));
					int total = (int) response.body().contentLength();
					float showTotal = BaseTools.getInstance()
							.convertFileSizeInt(total);

					fos = new FileOutputStream(file);
					int sum = 0;
					// The body is copied in 2 KB chunks until read returns -1 at end of stream.
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
					}
					fos.flush();
					// Success carries the absolute path of the saved file, with no DataClass.
					sendSuccessResultCallback(file.getAbsolutePath()
							.toString(), getDataFromServerCallBackInferface);
				} catch (IOException e) {
					sendFailedStringCallback(getDataFromServerCallBackInferface);
				} finally {
					// Both streams are closed whatever the outcome; errors while closing are
					// ignored.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		});
	}

	/**
	 * 根据url下载文件，文件名从Url中获取
	 *
	 * @param url
	 * @param destFileDir
	 * @getDataFromServerCallBackInferface 结果回调
	 */
	public void getDownloadFileAsyn(final Context context, final String url,
									final String destFileDir,
									final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {
		Request request = new Request.Builder().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		// The dialog is built on the caller's thread, so the context must be able to show UI. Any
		// exception here is only logged and the download still proceeds.
		ProgressDialog pBar = null;
		try {
			pBar = new ProgressDialog(context);
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置样式为水平进度条
			pBar.setTitle("正在下载");
			pBar.setMessage("请稍候...");
			pBar.setProgress(0);
			pBar.setProgressNumberFormat("%1d Mb/%2d Mb");
			pBar.show();
			// 进度框关闭后改用通知栏显示下载进度
			pBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					notificationParameter = NotificationUtil.getInstance()
							.showNotificationInitialization(context);
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The final copy lets the anonymous callback use the dialog, which may be null if creation
		// failed.
		final ProgressDialog progressDialog = pBar;
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFailedStringCallback(getDataFromServerCallBackInferface);
			}

			@Override
			public void onResponse(Call call, final Response response) {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				long KB = 1024;
				long MB = KB * 1024;
				long GB = MB * 1024;
				try {
					is = response.body().byteStream();
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					File destFile = new File(destFileDir);
					if (!destFile.exists()) {
						destFile.mkdirs();
					}
					File file = new File(destFileDir, getFileName(url));
					int total = (int) response.body().contentLength();
					String allSizeUnit = "";
					float allSize = BaseTools.getInstance()
							.convertFileSizeInt(total);

					// Picks the unit label for the total size, e.g. 5,242,880 bytes is at least
					// MB, giving "Mb".
					if (total >= GB) {
						allSizeUnit = "Gb";
					} else if (total >= MB) {
						allSizeUnit = "Mb";
					} else if (total >= KB) {
						allSizeUnit = "Kb";
					} else {
						allSizeUnit = "B";
					}
					if (progressDialog != null) {
						// The maximum is set in bytes so that setProgress(sum) below uses the same
						// scale.
						progressDialog.setMax(total);
					}
					fos = new FileOutputStream(file);
					int sum = 0;
					String downSizeUnit = "";
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						if (sum >= GB) {
							downSizeUnit = "Gb";
						} else if (sum >= MB) {
							downSizeUnit = "Mb";
						} else if (sum >= KB) {
							downSizeUnit = "Kb";
						} else {
							downSizeUnit = "B";
						}
						// The dialog is preferred while it is showing; otherwise the notification
						// is used if one was created by dismissal.
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.setProgress(sum);
							progressDialog.setProgressNumberFormat(String.format(
									"%.2f" + downSizeUnit + "/%.2f"
											+ allSizeUnit,
									BaseTools.getInstance()
											.convertFileSizeInt(sum),
									allSize));
						} else if (notificationParameter != null) {
							notificationParameter.builder.setContentTitle("下载");
							notificationParameter.builder.setProgress(
									total, sum, false);
							notificationParameter.manager
									.notify(notificationParameter.notificationID,
											notificationParameter.builder.build());
							// Example: sum 512,000 of total 2,048,000 gives 0.25, which becomes 25
							// after rounding half up to a whole percent. The new text takes effect
							// at the next notify call.
							float progress = (float) sum / total;
							BigDecimal percent = new BigDecimal(progress * 100);
							percent = percent.setScale(0, BigDecimal.ROUND_HALF_UP);
							notificationParameter.builder
									.setContentText("下载" + percent + "%");
						}
					}
					// The dialog is closed if still showing; otherwise the progress notification,
					// if one was made, is removed.
					if (progressDialog != null && progressDialog.isShowing()) {
						// 下载已完成：关闭进度框时不再转到通知栏
						progressDialog.setOnDismissListener(null);
						progressDialog.dismiss();
					} else if (notificationParameter != null) {
						notificationParameter.manager
								.cancel(notificationParameter.notificationID);
					}
					// Flushing happens after the dialog or notification cleanup; success then
					// posts the file path.
					fos.flush();
					sendSuccessResultCallback(file.getAbsolutePath()
							.toString(), getDataFromServerCallBackInferface);
				} catch (IOException e) {
					sendFailedStringCallback(getDataFromServerCallBackInferface);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		});
	}

	/**
	 * 下载图片，保存到相册
	 *
	 * @param context
	 * @param url
	 * @param destFileDir
	 * @param getDataFromServerCallBackInferface
	 */
	public void saveImageToGallery(final Context context, final String url,
								   final String destFileDir,
								   final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {
		Request request = new Request.Builder().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFailedStringCallback(getDataFromServerCallBackInferface);
			}

			@Override
			public void onResponse(Call call, final Response response) {
				InputStream is = null;
				FileOutputStream fos = null;
				long KB = 1024;
				long MB = KB * 1024 * 1024;
				try {
					is = response.body().byteStream();
					// The whole response is decoded into one in-memory Bitmap before any file is
					// created.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					File destFile = new File(destFileDir);
					if (!destFile.exists()) {
						// mkdir creates only the last directory level, so the parent of
						// destFileDir must already exist.
						destFile.mkdir();
					}
					String fileName = getFileName(url);
					File file = new File(destFile, fileName);

					// Data that is no picture, or a failed write, is reported as a failure; nothing
					// goes to the gallery.
					try {
						fos = new FileOutputStream(file);
						// The image is re-encoded as JPEG at quality 100 whatever its source
						// format, under the file name taken from the URL.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								fos);
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
						sendFailedStringCallback(getDataFromServerCallBackInferface);
						return;
					}
					try {
						// A failure to insert into MediaStore is only logged; the scan broadcast
						// and the success callback still follow.
						MediaStore.Images.Media.insertImage(context.getContentResolver(),
								file.getAbsolutePath(), fileName, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 最后通知图库更新

					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.parse("file://" + destFileDir)));
					// Unlike the download methods, success here carries only the file name, not
					// the full path.
					sendSuccessResultCallback(getFileName(url),
							getDataFromServerCallBackInferface);
				} catch (Exception e) {
					sendFailedStringCallback(getDataFromServerCallBackInferface);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		});
	}

	/**
	 * Returns the text after the last '/', or the whole string if there is none. A trailing slash
	 * gives "", and a query stays in the name: "a/b.jpg?x=1" gives "b.jpg?x=1".
	 */
	private String getFileName(String path) {
		int separatorIndex = path.lastIndexOf("/");
		return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1,
				path.length());
	}

	/**
	 * Each send helper calls the result method and then finish(), both on the main thread. Nothing
	 * is delivered when the callback is null.
	 */
	private void sendSuccessResultCallback(final String s, final DataClass dc,
										   final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (postGetDataCallBackInferface != null) {
					postGetDataCallBackInferface.success(s, dc);
					postGetDataCallBackInferface.finish();
				}
			}
		});
	}

	private void sendSuccessResultCallback(final String filePath,
										   final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (postGetDataCallBackInferface != null) {
					postGetDataCallBackInferface.success(filePath, null);
					postGetDataCallBackInferface.finish();
				}
			}
		});
	}

	/**
	 * Always reports the fixed text "error", with no server message.
	 */
	private void sendFailedStringCallback(
			final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (postGetDataCallBackInferface != null) {
					postGetDataCallBackInferface.error("error");
					postGetDataCallBackInferface.finish();
				}
			}
		});
	}

	/**
	 * Prefers the server's msg from the parsed DataClass and falls back to a fixed failure text
	 * when it is null or empty.
	 */
	private void sendFailedStringCallback(final DataClass dc,
										  final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (postGetDataCallBackInferface != null) {
					if (dc != null && !TextUtils.isEmpty(dc.msg)) {
						postGetDataCallBackInferface.error(dc.msg);
					} else {
						postGetDataCallBackInferface.error("获取数据失败");
					}
					postGetDataCallBackInferface.finish();
				}
			}
		});
	}

	/**
	 * post请求
	 *
	 * @param reqObj
	 * @param postGetDataCallBackInferface回调接口
	 * @param dataClass数据类
	 */
	public void postAsynGetData(RequestBuilder.RequestObject reqObj,
								GetDataFromServerCallBackInterface postGetDataCallBackInferface, DataClass dataClass) {
		// Public entry point; it delegates unchanged to the private POST method.
		getDataFromServerPost(reqObj, postGetDataCallBackInferface, dataClass);
	}
}
