// Stand-in for support-v4's big-text notification style (served only as an AAR).
package android.support.v4.app;

public class ai {
    CharSequence text;

    /** The big text. */
    public ai a(CharSequence text) {
        this.text = text;
        return this;
    }
}
