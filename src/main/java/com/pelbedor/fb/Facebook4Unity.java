/*
 * Static entry points that a Unity caller can invoke, each forwarding to FacebookHelper. The
 * dialog methods (login, share, send, invite, challenge) need the Activity stored by onCreate.
 * They post their work to its UI thread and turn each listener outcome into a UnityMessenger
 * message with a string payload. Profile getters and event logging skip that step and forward
 * directly on the calling thread. onCreate must therefore run first; until it does, the dialog
 * methods do nothing and send no message.
 */
package com.pelbedor.fb;

import android.app.Activity;

import com.pelbedor.utils.UnityMessenger;

import org.json.JSONObject;

/**
 * Static bridge from Unity to FacebookHelper. Dialog actions report their outcome back as named
 * UnityMessenger messages. It holds one Activity, set by onCreate.
 */
public final class Facebook4Unity {
    /**
     * Static, so it lives for the whole process and is shared by every call; each onCreate
     * replaces it, and null means dialog calls are dropped.
     */
    private static Activity _context;

    public static void onCreate(Activity context) {
        // Stored before FacebookHelper.onCreate runs, so the reference is set even if that call
        // throws.
        _context = context;
        FacebookHelper.onCreate(context);
    }

    /**
     * Forwards the JSON object unchanged; nothing here reads it, so its layout is up to
     * FacebookHelper.
     */
    public static void setData(JSONObject data) {
        FacebookHelper.setData(data);
    }

    /**
     * Unlike the dialog methods, the getters neither check _context nor change thread; they return
     * whatever FacebookHelper reports.
     */
    public static String getId() {
        return FacebookHelper.getId();
    }

    public static String getName() {
        return FacebookHelper.getName();
    }

    public static String getLink() {
        return FacebookHelper.getLink();
    }

    public static String getIcon() {
        return FacebookHelper.getIcon();
    }

    public static void login() {
        // Without an Activity there is no UI thread to post to, so the request is dropped with no
        // cancel or failure message.
        if (_context != null) {
            // The dialog is started from the Activity's UI thread. runOnUiThread runs the Runnable
            // at once if the caller is already on that thread and queues it otherwise, so login
            // returns before the result arrives.
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.login(new FacebookHelper.ILoginListener() {
                        @Override
                        public void onCancel() {
                            // Cancel carries an empty string rather than null, so the receiver
                            // always gets a string payload.
                            UnityMessenger.Send("facebookLoginCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            // A null success payload is replaced by getId(), so the message
                            // carries the user id when the helper supplies no data.
                            UnityMessenger.Send("facebookLoginSuccess", data == null ? getId() : data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookLoginFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Share and send, in all their overloads, report under the same facebookShare message names,
     * so the receiver cannot tell which dialog produced an outcome.
     */
    public static void share() {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.share(new FacebookHelper.IShareListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookShareCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            // Unlike login, success data is sent as given, with no null fallback.
                            UnityMessenger.Send("facebookShareSuccess", data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookShareFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * The four strings are captured as final for the Runnable and passed to the helper in the same
     * order.
     */
    public static void share(final String title, final String msg, final String url, final String imgUrl) {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.share(title, msg, url, imgUrl, new FacebookHelper.IShareListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookShareCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookShareSuccess", data);
                        }

                        // This parameter shadows the outer msg, so the failure message carries the
                        // error text, not the text passed to share.
                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookShareFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same flow as share(), with results sent under the share message names.
     */
    public static void send() {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.send(new FacebookHelper.IShareListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookShareCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookShareSuccess", data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookShareFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only the image path is forwarded; it is not checked here, so a missing or null path reaches
     * FacebookHelper as it is.
     */
    public static void send(final String imgPath) {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.send(imgPath, new FacebookHelper.IShareListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookShareCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookShareSuccess", data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookShareFailure", msg);
                        }
                    });
                }
            });
        }
    }

    public static void send(final String title, final String msg, final String url, final String imgUrl) {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.send(title, msg, url, imgUrl, new FacebookHelper.IShareListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookShareCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookShareSuccess", data);
                        }

                        // Shadows the outer msg as in the share overload: the error text, not the
                        // caller's message, is sent.
                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookShareFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Invite outcomes use their own facebookInvite names, with the same cancel, success and
     * failure pattern.
     */
    public static void invite() {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.invite(new FacebookHelper.IInviteListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookInviteCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookInviteSuccess", data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookInviteFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Both URLs are forwarded unchanged, with no checks here.
     */
    public static void invite(final String applinkUrl, final String previewImageUrl) {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.invite(applinkUrl, previewImageUrl, new FacebookHelper.IInviteListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookInviteCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookInviteSuccess", data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookInviteFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Challenge outcomes get their own facebookChallenge names and follow the same pattern.
     */
    public static void challenge() {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.challenge(new FacebookHelper.IChallengeListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookChallengeCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookChallengeSuccess", data);
                        }

                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookChallengeFailure", msg);
                        }
                    });
                }
            });
        }
    }

    public static void challenge(final String title, final String msg) {
        if (_context != null) {
            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FacebookHelper.challenge(title, msg, new FacebookHelper.IChallengeListener() {
                        @Override
                        public void onCancel() {
                            UnityMessenger.Send("facebookChallengeCancel", "");
                        }

                        @Override
                        public void onSuccess(String data) {
                            UnityMessenger.Send("facebookChallengeSuccess", data);
                        }

                        // msg here is the error text and shadows the challenge message parameter,
                        // so failures report the error, not the caller's text.
                        @Override
                        public void onError(String msg) {
                            UnityMessenger.Send("facebookChallengeFailure", msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Logging skips the _context check and the thread switch, so it can be called before onCreate;
     * what happens then depends on FacebookHelper.
     */
    public static void logEvent(String eventName) {
        FacebookHelper.logEvent(eventName);
    }

    public static void logEvent(String eventName, double value) {
        FacebookHelper.logEvent(eventName, value);
    }

    /**
     * Java prefers fixed-arity overloads, so logEvent(name) picks the one-argument form and
     * logEvent(name, 2.5) picks the double form. Only calls with one or more strings, such as
     * logEvent(name, "a", "b"), reach this varargs form.
     */
    public static void logEvent(String eventName, String... params) {
        FacebookHelper.logEvent(eventName, params);
    }

    public static void logEvent(String eventName, double value, String... params) {
        FacebookHelper.logEvent(eventName, value, params);
    }

    public static void logPurchase(double value) {
        FacebookHelper.logPurchase(value);
    }

    /**
     * The currency code is forwarded unchanged; the one-argument form leaves its choice to
     * FacebookHelper.
     */
    public static void logPurchase(double value, String currencyCode) {
        FacebookHelper.logPurchase(value, currencyCode);
    }
}
