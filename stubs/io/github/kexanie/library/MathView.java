// Stand-in for kexanie's MathView (the library is not served): a view that shows its text. The library
// renders it as HTML with MathJax in a WebView; this one shows the HTML as styled text (TeX stays as written)
// and only keeps the MathJax config it is given.
package io.github.kexanie.library;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {
    private String config = "";

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY));
    }

    /** Keeps the MathJax configuration script; nothing here runs it. */
    public void config(String config) {
        this.config = config;
    }
}
