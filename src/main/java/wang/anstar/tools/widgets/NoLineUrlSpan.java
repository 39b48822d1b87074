/*
 * Makes a clickable text span that shows link styling without an underline and, on click, starts
 * the given activity class rather than opening the link text.
 */
package wang.anstar.tools.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NoLineUrlSpan<D extends AppCompatActivity> extends URLSpan {
    public final Context context;
    public final Class<D> activityClass;

    public NoLineUrlSpan(Context context, String linkText, Class<D> clazz) {
        // linkText is handed to URLSpan only for its URL value; onClick never uses it.
        super(linkText);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(linkText, "linkText");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        this.context = context;
        this.activityClass = clazz;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The intent is explicit, built from the stored context and class.
        Intent intent = new Intent(this.context, this.activityClass);
        this.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Draw state comes from URLSpan, without its underline.
        super.updateDrawState(ds);
        // Must follow the super call, which would otherwise set the underline back on.
        ds.setUnderlineText(false);
    }
}
