// Stand-in for support-v4's NotificationCompat (served only as an AAR): hands on to the
// framework's Notification.Builder, under the names the callers use.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** The small icon. */
        public Builder l(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** The title. */
        public Builder b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** The expanded style. */
        public Builder a(ai style) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
            return this;
        }

        /** The text. */
        public Builder c(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** What a tap opens. */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
