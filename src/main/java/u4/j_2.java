/*
 * A single callback object that carries a numeric kind and two captured objects, target and
 * argument. It implements many one-method interfaces, and each method switches on kind to decide
 * which types target and argument hold. The same class therefore serves several roles: media track
 * scoring, event fan-out, player listener dispatch, Task continuations, in-app message metrics and
 * listener notification, impression and rate-limit storage updates, the campaign fetch pipeline,
 * uploader jobs and message display. Callers pair a kind with matching objects at construction,
 * and the casts inside each method depend on that pairing.
 */
package u4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import b6.k0_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;

import de.w_2;
import de.y_2;

import fa.m0_2;
import fa.t_2;

import hh.r0_2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.tasks.z_2;

import li.q;
import li.s_2;

import app.events.c0;
import app.events.e0_2;
import app.events.f0_2;
import app.events.g0_2;
import app.events.n0_2;
import app.events.o0_2;
import app.events.u_2;
import app.events.v0_2;

import z4.a1_2;
import z4.d0_2;

import z6.p_2;

/**
 * Instances are stateless apart from the three final fields, so one instance can be reused for
 * every call of the method its kind selects.
 */
public final class j_2 implements ei.a_2, ei.c_2, Continuation, dd.a_2.a_3, FirebaseInAppMessagingDisplay, tb.c_2, v6.e.g_2.a_2, y6.n_2.a_2, w4.b_2.a_2, y6.n_2.b_2 {
	/**
	 * Kinds used here are 0, 2 to 10, 12, 17 to 23, 25 and 28. In each method, any kind not listed
	 * in its switch runs that method's default branch.
	 */
	public final int kind;
	public final Object	target;
	public final Object	argument;

	/**
	 * Nothing is checked here. A target or argument of the wrong type only fails, with a
	 * ClassCastException, when the callback runs.
	 */
	public j_2(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}


	/**
	 * Builds one scored entry per track in the group, in track order. Kind 12 builds v6.e.f_2
	 * entries carrying the captured language string. Every other kind builds v6.e.h_2 entries
	 * flagged by whether the track fits a pixel cap derived from the viewport.
	 */
	@Override
	public final m0_2 a(int rendererIndex, k0_2 group, int[] availableTrackFormatSupport) {
		switch (this.kind) {
			case 12: {
				v6.e.c_2 src = (v6.e.c_2)this.target;
				String selectedLanguage = (String)this.argument;
				t_2.a_2 builder = new t_2.a_2<>();

				for (int i = 0; i < group.d; i++) {
					builder.b(new v6.e.f_2(rendererIndex, group, i, src, availableTrackFormatSupport[i], selectedLanguage));
				}

				return builder.e();
			}

			default: {
				v6.e.c_2 src = (v6.e.c_2)this.target;
				int[] adaptationSupports = (int[])this.argument;
				int adaptationSupport = adaptationSupports[rendererIndex];
				int viewportWidth = src.l;
				int viewportHeight = src.m;
				boolean orientationMayChange = src.n;
				int maxPixels;
				// If either viewport side is Integer.MAX_VALUE, maxPixels stays at MAX_VALUE,
				// which means there is no cap.
				if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
					maxPixels = Integer.MAX_VALUE;

					for (int i = 0; i < group.d; i++) {
						d0_2 format = group.g[i];
						int width = format.t;

						// Tracks with a non-positive width or height are skipped and cannot lower
						// the cap.
						if (width > 0) {
							int height = format.u;

							if (height > 0) {
								int targetWidth;
								int targetHeight;
								// swap the viewport sides when the video is rotated against it
								if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
									targetHeight = viewportWidth;
									targetWidth = viewportHeight;
								} else {
									targetWidth = viewportWidth;
									targetHeight = viewportHeight;
								}

								// Fits the track's aspect ratio inside the target box and rounds
								// the short side up with (a + b - 1) / b. Example: a 1920x800
								// track in a 1280x720 box gives 1920*720 = 1,382,400 and 800*1280
								// = 1,024,000. The first is larger, so the height is (1,024,000 +
								// 1919) / 1920 = 534, and the fitted size is 1280x534.
								int widthTimesTargetHeight = width * targetHeight;
								int heightTimesTargetWidth = height * targetWidth;
								Point maxVideoSize;
								if (widthTimesTargetHeight >= heightTimesTargetWidth) {
									int scaledHeight = (heightTimesTargetWidth + width - 1) / width;
									maxVideoSize = new Point(targetWidth, scaledHeight);
								} else {
									int scaledWidth = (widthTimesTargetHeight + height - 1) / height;
									maxVideoSize = new Point(scaledWidth, targetHeight);
								}

								int formatWidth = format.t;
								int formatHeight = format.u;
								int pixelCount = formatWidth * formatHeight;
								// A track counts only if it reaches 98% of the fitted size on both
								// sides. For 1280x534 that means at least 1254x523. The smallest
								// pixel count among such tracks becomes the cap.
								if (formatWidth >= (int)(maxVideoSize.x * 0.98F) && formatHeight >= (int)(maxVideoSize.y * 0.98F) && pixelCount < maxPixels) {
									maxPixels = pixelCount;
								}
							}
						}
					}
				} else {
					maxPixels = Integer.MAX_VALUE;
				}

				t_2.a_2 builder = new t_2.a_2<>();

				for (int i = 0; i < group.d; i++) {
					d0_2 format = group.g[i];
					int width = format.t;
					int height;
					int pixelCount;
					// A width or height of -1 means the size is unknown, and the pixel count is
					// then marked -1.
					if (width != -1 && (height = format.u) != -1) {
						pixelCount = width * height;
					} else {
						pixelCount = -1;
					}

					// With no cap, every track passes. With a cap, a track of unknown size fails,
					// and a known size passes only if its pixel count is no larger than the cap.
					boolean isWithinMaxConstraints = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
					builder.b(new v6.e.h_2(rendererIndex, group, i, src, availableTrackFormatSupport[i], adaptationSupport, isWithinMaxConstraints));
				}

				return builder.e();
			}
		}
	}


	/**
	 * Forwards one event to two handlers, always target first and then argument.
	 */
	@Override
	public final void c(dd.b_2 eventData) {
		dd.a_2.a_3 first = (dd.a_2.a_3)this.target;
		dd.a_2.a_3 second = (dd.a_2.a_3)this.argument;
		first.c(eventData);
		second.c(eventData);
	}

	/**
	 * Wraps the flags together with the collector's field h and hands them, with the captured
	 * player, to the listener's e0.
	 */
	@Override
	public final void b(Object listener, y6.i_2 flags) {
		a5.t_2 collector = (a5.t_2)this.target;
		a1_2 player = (a1_2)this.argument;
		((a5.b_2)listener).e0(player, new a5.b_2.b_3(flags, collector.h));
	}

	/**
	 * Calls one listener method chosen by kind. Kinds 2 to 4 and 6 to 10 each call a single
	 * method.
	 */
	@Override
	public final void invoke(Object listener) {
		switch(this.kind) {
			case 2:
				((a5.b_2)listener).y0();
				break;
			case 3:
				((a5.b_2)listener).j0();
				break;
			case 4:
				((a5.b_2)listener).E0();
				break;
			// Placing default between cases does not change matching. Any kind not listed,
			// including 5, reports the captured video size and then calls C0.
			default:
				p_2 videoSize = (p_2)this.argument;
				((a5.b_2)listener).onVideoSizeChanged(videoSize);
				((a5.b_2)listener).C0();
				break;
			case 6:
				((a5.b_2)listener).B0();
				break;
			case 7:
				((a5.b_2)listener).h0();
				break;
			case 8:
				((a5.b_2)listener).x();
				break;
			case 9:
				((a5.b_2)listener).a0();
				break;
			case 10:
				((a5.b_2)listener).i0();
		}

	}

	/**
	 * Kind 28 retries through ld.k_2.a with the same context and intent only when p7.f_2.a() is
	 * true and the task's result is 402; otherwise it returns the original task. Every other kind
	 * clears a pending entry and passes the task through unchanged.
	 */
	@Override
	public final Object then(Task task) {
		switch(this.kind) {
			case 28:
				Context context = (Context)this.target;
				Intent intent = (Intent)this.argument;
				return p7.f_2.a() && (Integer)task.getResult() == 402 ? ld.k_2.a(context, intent).continueWith(new ld.h_2(2), new a5.c_2(20)) : task;
			default:
				z_2 requests = (z_2)this.target;
				String key = (String)this.argument;
				// The key is removed while holding the monitor of the z_2 instance, so the removal
				// is serialized with other code that synchronizes on that object.
				synchronized(requests) {
					requests.b.remove(key);
					return task;
				}
		}
	}

	/**
	 * Kind 17 stores a response in the cache's field d. Kinds 18 to 20 log a dismiss, an action or
	 * a render error for the current message and notify the matching listeners. Every other kind
	 * replaces the limiter client's field c with a wrapper around the captured limits.
	 */
	@Override
	public final void run() {
		switch(this.kind) {
			case 17:
				yc.f_2 cache = (yc.f_2)this.target;
				ce.e response = (ce.e)this.argument;
				cache.d = response;
				break;
			case 18: {
				yc.n_2 callbacks = (yc.n_2)this.target;
				oc.q.a_2 dismissType = (oc.q.a_2)this.argument;
				g0_2 metricsLogger = callbacks.f;
				cd.i_2 message = callbacks.h;
				// When message.b.c is set, metrics logging is skipped, but the listener loop below
				// still runs.
				if (!message.b.c) {
					metricsLogger.c.getId().addOnSuccessListener(metricsLogger.g, new t4.b_2(5, metricsLogger, message, dismissType));
					metricsLogger.c(message, "fiam_dismiss", false);
				}

				yc.j_2 listenerManager = metricsLogger.f;
				// Each listener is notified through a separate task on the manager's executor, so
				// these calls do not run on the calling thread.
				for (yc.j_2.b_2 listener : (Collection<yc.j_2.b_2>)listenerManager.c.values()) {
					Executor executor = listenerManager.a;
					executor.execute(new f.u_2(28, listener, message));
				}
				break;
			}
			case 19: {
				yc.n_2 callbacks = (yc.n_2)this.target;
				cd.a_2 action = (cd.a_2)this.argument;
				g0_2 metricsLogger = callbacks.f;
				cd.i_2 message = callbacks.h;
				if (!message.b.c) {
					metricsLogger.c.getId().addOnSuccessListener(metricsLogger.g, new f0_2(metricsLogger, message, 1));
					metricsLogger.c(message, "fiam_action", true);
				}

				yc.j_2 listenerManager = metricsLogger.f;
				for (yc.j_2.a_2 listener : (Collection<yc.j_2.a_2>)listenerManager.b.values()) {
					Executor executor = listenerManager.a;
					executor.execute(new androidx.emoji2.text.g_2(13, listener, message, action));
				}
				break;
			}
			case 20: {
				yc.n_2 callbacks = (yc.n_2)this.target;
				oc.q.b_2 renderError = (oc.q.b_2)this.argument;
				g0_2 metricsLogger = callbacks.f;
				cd.i_2 message = callbacks.h;
				// Unlike kinds 18 and 19, this branch makes no metricsLogger.c call.
				if (!message.b.c) {
					metricsLogger.c.getId().addOnSuccessListener(metricsLogger.g, new t4.b_2(6, metricsLogger, message, renderError));
				}

				yc.j_2 listenerManager = metricsLogger.f;
				for (yc.j_2.c_2 listener : (Collection<yc.j_2.c_2>)listenerManager.d.values()) {
					Executor executor = listenerManager.a;
					executor.execute(new androidx.emoji2.text.g_2(12, listener, message, renderError));
				}
				break;
			}
			default:
				yc.r0_2 limiterClient = (yc.r0_2)this.target;
				o0_2 limits = (o0_2)this.argument;
				limiterClient.c = zh.i_2.c(limits);
		}

	}

	/**
	 * Kinds 21 and 22 rewrite the stored impression list and return its write joined to a yc.t_2
	 * follow-up. Kind 23 chooses between cached and fetched campaigns, kind 25 performs the fetch,
	 * and every other kind increments a rate-limit counter.
	 */
	@Override
	public final Object apply(Object input) {
		switch(this.kind) {
			case 21: {
				u_2 impressionStorage = (u_2)this.target;
				ce.a_2 impression = (ce.a_2)this.argument;
				ce.b_2 storedImpressions = (ce.b_2)input;
				// Copies the stored list and appends one impression. The copy is what gets written
				// and passed to the follow-up.
				w_2.a_2 builder = ce.b_2.E(storedImpressions);
				builder.n();
				ce.b_2.A(impression, (ce.b_2)builder.e_3);
				ce.b_2 updatedImpressions = (ce.b_2)builder.l();
				ji.c_2 write = impressionStorage.a.a(updatedImpressions);
				yc.t_2 onWritten = new yc.t_2(impressionStorage, updatedImpressions, 0);
				return new ji.e(write, gi.a_2.d, onWritten);
			}
			case 22: {
				u_2 impressionStorage = (u_2)this.target;
				HashSet campaignIds = (HashSet)this.argument;
				ce.b_2 storedImpressions = (ce.b_2)input;
				qa.b_2.C("Existing impressions: " + storedImpressions.toString());
				w_2.a_2 builder = ce.b_2.D();

				// Keeps only impressions whose campaign id is not in the set. Example: stored A,
				// B, C with the set {B} leaves A, C.
				for (ce.a_2 impression : (y_2.d_2<ce.a_2>)storedImpressions.B()) {
					if (!campaignIds.contains(impression.C())) {
						builder.n();
						ce.b_2.A(impression, (ce.b_2)builder.e_3);
					}
				}

				ce.b_2 clearedImpressions = (ce.b_2)builder.l();
				qa.b_2.C(a5.g_2.q("New cleared impression list: ").append(clearedImpressions.toString()).toString());
				ji.c_2 write = impressionStorage.a.a(clearedImpressions);
				yc.t_2 onWritten = new yc.t_2(impressionStorage, clearedImpressions, 1);
				return new ji.e(write, gi.a_2.d, onWritten);
			}
			case 23: {
				c0 manager = (c0)this.target;
				zh.i_2 cachedCampaigns = (zh.i_2)this.argument;
				ce.b_2 impressions = (ce.b_2)input;
				zh.i_2 campaigns;
				// With collection disabled, no fetch is made. The result carries only the value 1
				// in the field that case 25 uses for the expiration.
				if (!manager.n.a()) {
					qa.b_2.H("Automatic data collection is disabled, not attempting campaign fetch from service.");
					w_2.a_2 builder = ce.e.E();
					builder.n();
					ce.e.A((ce.e)builder.e_3, 1L);
					campaigns = zh.i_2.c((ce.e)builder.l());
				} else {
					a5.c_2 cacheFilter = new a5.c_2(17);
					// The chain starts from the cached campaigns filtered by a5.c_2(17). A kind-25
					// j_2 is the fetch step, followed by a fallback that has the same 1-valued
					// field as above. Later stages add hooks for the response, the manager, the
					// events manager and the device helper. The final stage places a5.c_2(9) where
					// earlier stages pass noAction.
					li.e validCache = new li.e<>(cachedCampaigns, cacheFilter);
					j_2 fetchFromService = new j_2(25, manager, impressions);
					li.n_2 fetched = new li.n_2<>(validCache, fetchFromService);
					w_2.a_2 builder = ce.e.E();
					builder.n();
					ce.e.A((ce.e)builder.e_3, 1L);
					li.m_2 fallback = zh.i_2.c((ce.e)builder.l());
					s_2 withFallback = new s_2<>(fetched, fallback);
					a5.c_2 responseHook = new a5.c_2(8);
					gi.a_2.c_2 noAction = gi.a_2.d;
					q afterResponseHook = new q<>(withFallback, responseHook, noAction);
					yc.w_2 managerHook = new yc.w_2(manager, 1);
					q afterManagerHook = new q<>(afterResponseHook, managerHook, noAction);
					yc.b_2 eventsManager = manager.j;
					oc.o_2 eventsHook = new oc.o_2(eventsManager, 2);
					q afterEventsHook = new q<>(afterManagerHook, eventsHook, noAction);
					v0_2 deviceHelper = manager.k;
					oc.o_2 deviceHook = new oc.o_2(deviceHelper, 3);
					q afterDeviceHook = new q<>(afterEventsHook, deviceHook, noAction);
					a5.c_2 errorHook = new a5.c_2(9);
					campaigns = new q<>(afterDeviceHook, noAction, errorHook).e(li.d_2.d);
				}

				return campaigns;
			}
			case 25: {
				c0 manager = (c0)this.target;
				ce.b_2 impressions = (ce.b_2)this.argument;
				e0_2 installation = (e0_2)input;
				yc.c_2 apiClient = manager.e;
				qa.b_2.H("Fetching campaigns from service.");
				yc.k0_2 providerInstaller = apiClient.e;

				// A failure to install the security provider is only printed, and the fetch
				// continues.
				try {
					h8.a_2.a(providerInstaller.a);
				} catch (h7.g_2 e) {
					e.printStackTrace();
				} catch (h7.h_2 e) {
					e.printStackTrace();
				}

				yc.q grpcClient = apiClient.a.get();
				w_2.a_2 requestBuilder = ce.d_2.F();
				qa.f_2 app = apiClient.b;
				app.b();
				String projectNumber = app.c.e;
				requestBuilder.n();
				ce.d_2.A((ce.d_2)requestBuilder.e_3, projectNumber);
				y_2.d_2 impressionList = impressions.B();
				requestBuilder.n();
				ce.d_2.B((ce.d_2)requestBuilder.e_3, impressionList);
				w_2.a_2 signalsBuilder = pa.b_2.E();
				String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
				signalsBuilder.n();
				pa.b_2.C((pa.b_2)signalsBuilder.e_3, sdkVersion);
				String locale = Locale.getDefault().toString();
				signalsBuilder.n();
				pa.b_2.D((pa.b_2)signalsBuilder.e_3, locale);
				String timeZone = TimeZone.getDefault().getID();
				signalsBuilder.n();
				pa.b_2.B((pa.b_2)signalsBuilder.e_3, timeZone);
				String versionName;

				try {
					versionName = apiClient.c.getPackageManager().getPackageInfo(apiClient.c.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("FIAM.Headless", a5.g_2.q("Error finding versionName : ").append(e.getMessage()).toString());
					versionName = null;
				}

				// The version name is added only when it is non-empty. A failed package lookup
				// sets it to null, so it is left out.
				if (!TextUtils.isEmpty(versionName)) {
					signalsBuilder.n();
					pa.b_2.A((pa.b_2)signalsBuilder.e_3, versionName);
				}

				pa.b_2 signals = (pa.b_2)signalsBuilder.l();
				requestBuilder.n();
				ce.d_2.C((ce.d_2)requestBuilder.e_3, signals);
				w_2.a_2 instanceBuilder = ce.c_2.D();
				qa.f_2 instanceApp = apiClient.b;
				instanceApp.b();
				String appId = instanceApp.c.b;
				instanceBuilder.n();
				ce.c_2.A((ce.c_2)instanceBuilder.e_3, appId);
				String installationId = installation.a();
				instanceBuilder.n();
				ce.c_2.B((ce.c_2)instanceBuilder.e_3, installationId);
				String authToken = installation.b().a();
				instanceBuilder.n();
				ce.c_2.C((ce.c_2)instanceBuilder.e_3, authToken);
				ce.c_2 appInstance = (ce.c_2)instanceBuilder.l();
				requestBuilder.n();
				ce.d_2.D((ce.d_2)requestBuilder.e_3, appInstance);
				ce.d_2 request = (ce.d_2)requestBuilder.l();
				oh.b_2 stub = grpcClient.a;
				TimeUnit unit = TimeUnit.MILLISECONDS;
				hh.d_2 channel = stub.a;
				hh.c_2 callOptions = stub.b;
				if (unit == null) {
					throw new NullPointerException("units");
				}

				// Every fetch gets a deadline of 30,000 ms, converted to nanoseconds for hh.q.
				hh.q deadline = new hh.q(unit.toNanos(30000L));
				hh.c_2.a_2 optionsBuilder = hh.c_2.b(callOptions);
				optionsBuilder.a = deadline;
				hh.c_2 deadlineOptions = new hh.c_2(optionsBuilder);
				hh.w_2.z(channel, "channel");
				r0_2<ce.d_2, ce.e> method = ce.f_2.a;
				// The descriptor is created lazily. It is rechecked under the class lock so that
				// concurrent first callers store only one instance.
				if (method == null) {
					synchronized(ce.f_2.class) {
						method = ce.f_2.a;
						if (method == null) {
							r0_2.b_2 methodType = r0_2.b_2.UNARY;
							String fullMethodName = r0_2.a("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing", "FetchEligibleCampaigns");
							ce.d_2 defaultRequest = ce.d_2.E();
							nh.b_2.a_2 requestMarshaller = new nh.b_2.a_2<>(defaultRequest);
							ce.e defaultResponse = ce.e.B();
							nh.b_2.a_2 responseMarshaller = new nh.b_2.a_2<>(defaultResponse);
							method = new r0_2<>(methodType, fullMethodName, requestMarshaller, responseMarshaller, true);
							ce.f_2.a = method;
						}
					}
				}

				oh.c_2.d_2 executor = new oh.c_2.d_2();
				// The call runs with the blocking call-style option and with an executor that this
				// thread drains itself, so response callbacks run in the loop below.
				hh.c_2.a_2 blockingBuilder = hh.c_2.b(deadlineOptions.c(oh.c_2.c, oh.c_2.c_3.BLOCKING));
				blockingBuilder.b = executor;
				hh.f_2 call = channel.b(method, new hh.c_2(blockingBuilder));
				boolean interrupted = false;
				Object response;

				try {
					oh.c_2.a_2 future = oh.c_2.b(call, request);
					// drain the call on this thread until the response arrives
					while (!future.isDone()) {
						try {
							executor.a();
						} catch (InterruptedException e) {
							// On interruption the call is cancelled, but the loop continues until
							// the future completes. The interrupt flag is restored in the finally
							// block.
							interrupted = true;
							call.a("Thread interrupted", e);
						}
					}

					executor.shutdown();
					response = oh.c_2.c(future);
				} catch (RuntimeException e) {
					oh.c_2.a(call, e);
					throw null;
				} catch (Error e) {
					oh.c_2.a(call, e);
					throw null;
				} finally {
					if (interrupted) {
						Thread.currentThread().interrupt();
					}
				}

				ce.e campaigns = (ce.e)response;

				// The expiration is accepted only within one minute to three days past
				// apiClient.d.a(). Example: with a base of 1,000,000 the window is 1,060,000 to
				// 260,200,000. A value of 500,000 is outside it and is replaced with 87,400,000.
				if (campaigns.C() >= TimeUnit.MINUTES.toMillis(1L) + apiClient.d.a() && campaigns.C() <= TimeUnit.DAYS.toMillis(3L) + apiClient.d.a()) {
					return campaigns;
				}

				// expiration out of range: replace it with one day from now
				w_2.a_2 copyBuilder = (w_2.a_2)campaigns.q(w_2.f_2.NEW_BUILDER);
				// The response is copied into a new builder because built messages are not changed
				// in place.
				copyBuilder.o(campaigns);
				w_2.a_2 responseBuilder = (ce.e.b_2)copyBuilder;
				long expiration = apiClient.d.a() + TimeUnit.DAYS.toMillis(1L);
				responseBuilder.n();
				ce.e.A((ce.e)responseBuilder.e_3, expiration);
				campaigns = (ce.e)responseBuilder.l();
				return campaigns;
			}
			default: {
				o0_2 limits = (o0_2)this.target;
				cd.n_2 rateLimit = (cd.n_2)this.argument;
				n0_2 counter = (n0_2)input;
				w_2.a_2 counterBuilder = n0_2.H(counter);
				counterBuilder.n();
				n0_2.B((n0_2)counterBuilder.e_3);
				// The new count is read from the original counter, not the builder. Example: F() =
				// 4 stores 5, after n0_2.B has run on the builder.
				long count = counter.F() + 1L;
				counterBuilder.n();
				n0_2.A((n0_2)counterBuilder.e_3, count);
				n0_2 incremented = (n0_2)counterBuilder.l();
				w_2.a_2 limitsBuilder = o0_2.D(limits);
				String limiterKey = rateLimit.b();
				limitsBuilder.n();
				// Replaces the counter under the rate limit's key in the copied limits map. The
				// captured limits object is not modified.
				o0_2.A((o0_2)limitsBuilder.e_3).put(limiterKey, incremented);
				return (o0_2)limitsBuilder.l();
			}
		}

	}

	/**
	 * Kind 0 hands the events to uploader.c.k. Every other kind records each map entry's integer
	 * value against its string key with the INVALID_PAYLOD reason. Both return null.
	 */
	@Override
	public final Object d() {
		switch(this.kind) {
			case 0: {
				l_2 uploader = (l_2)this.target;
				Iterable events = (Iterable)this.argument;
				uploader.c.k(events);
				return null;
			}
			default: {
				l_2 uploader = (l_2)this.target;
				Map droppedCounts = (Map)this.argument;
				for (Map.Entry entry : (Set<Map.Entry>)droppedCounts.entrySet()) {
					uploader.i.e(((Integer)entry.getValue()).intValue(), r4.c_2.a_2.INVALID_PAYLOD, (String)entry.getKey());
				}
				return null;
			}
		}
	}

	/**
	 * Only one message is shown at a time. The message and its callbacks are stored and shown only
	 * when display.m is empty; otherwise the new message is logged and dropped.
	 */
	@Override
	public final void displayMessage(cd.i_2 message, oc.q callbacks) {
		qc.a_2 display = (qc.a_2)this.target;
		Activity activity = (Activity)this.argument;
		if (display.m == null) {
			display.m = message;
			display.n = callbacks;
			display.c(activity);
		} else {
			qa.b_2.B("Active FIAM exists. Skipping trigger");
		}
	}
}
