package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Starts the app's other screens by intent, by their scheme names; each extra goes under its setter's name. */
public class UrlSchemeProxy {
    public static final String scheme = "magapp://";

    public static class Builder {
        final Context context;
        final Intent intent;

        Builder(Context context, String name) {
            this.context = context;
            this.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + name));
        }

        public void go() {
            context.startActivity(intent);
        }

        /**
         * The context must be an Activity or this cast throws; the answer comes to that activity's
         * onActivityResult.
         */
        public void goForResult(int requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static class AtFans extends Builder {
        AtFans(Context context) {
            super(context, "atFans");
        }

        /**
         * The key is user_id, the underlined form a $$Proxy falls back to.
         */
        public AtFans user_id(String userId) {
            intent.putExtra("user_id", userId);
            return this;
        }
    }

    public static AtFans atFans(Context context) {
        return new AtFans(context);
    }

    public static Builder login(Context context) {
        return new Builder(context, "login");
    }

    /** The album picker: answers "result", a JSON array of the picked paths. */
    public static Builder picPick(Context context) {
        return new Builder(context, "picPick");
    }
}
