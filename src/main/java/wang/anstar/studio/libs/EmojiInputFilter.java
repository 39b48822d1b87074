/*
 * Runs text typed into a TextView through EmojiCompat, returning the processed inserted range once
 * emoji data has loaded. While EmojiCompat is loading or not started, filter returns the input
 * unchanged and registers a callback, created once per filter. When loading finishes, that
 * callback reprocesses the view's whole current text, but only if the view still carries this
 * exact filter and is attached to a window. It then reapplies the selection through
 * setSelectionSafely.
 */
package wang.anstar.studio.libs;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {

    public static class EmojiTextViewWatcher extends EmojiCompat.InitCallback {

        /**
         * Weak references stop the registration held by the EmojiCompat singleton from keeping the
         * filter alive.
         */
        public final Reference filterRef;

        /**
         * Cleared once the TextView is garbage-collected, after which onInitialized does nothing.
         */
        public final Reference viewRef;

        public EmojiTextViewWatcher(TextView textView, EmojiInputFilter emojiInputFilter) {
            viewRef = new WeakReference(textView);
            filterRef = new WeakReference(emojiInputFilter);
        }

        /**
         * Matches by identity, not equals. Returns false when either argument is null or the view
         * has no filter array.
         */
        public final boolean containsFilter(@Nullable TextView textView, @Nullable InputFilter inputFilter) {
            InputFilter[] inputFilterArr;
            if (inputFilter == null || textView == null || (inputFilterArr = textView.getFilters()) == null) {
                return false;
            }
            for (int i = 0; i < inputFilterArr.length; i++) {
                if (inputFilterArr[i] == inputFilter) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            TextView textView = (TextView) viewRef.get();
            // A false result also covers a collected view, so textView is non-null past this
            // check.
            if (!containsFilter(textView, (InputFilter) filterRef.get())) {
                return;
            }
            if (!textView.isAttachedToWindow()) {
                return;
            }
            CharSequence charSequence = textView.getText();
            CharSequence processed = EmojiCompat.get().process(charSequence);
            // An identical instance means nothing was replaced, so setText and selection handling
            // are skipped.
            if (charSequence == processed) {
                return;
            }
            // The selection is read from the processed text before setText and reapplied
            // afterward. Missing ends are reported as negative values.
            int selection = Selection.getSelectionStart(processed);
            int selectionEnd = Selection.getSelectionEnd(processed);
            textView.setText(processed);
            if (processed instanceof Spannable) {
                setSelectionSafely((Spannable) processed, selection, selectionEnd);
            }
        }
    }
    /**
     * Null until getOrCreateCallback first runs, then kept for the filter's lifetime.
     */
    public EmojiCompat.InitCallback callback;

    public final TextView textView;

    public EmojiInputFilter(@NonNull TextView textView) {
        this.textView = textView;
    }

    /**
     * A negative index means that end is absent. For example, start=-1 and end=4 places a cursor
     * at 4. If both are negative, the selection is left untouched.
     */
    public static void setSelectionSafely(@NonNull Spannable spannable, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }

    @NonNull
    public final EmojiCompat.InitCallback getOrCreateCallback() {
        // Reusing one instance means each loading-state call registers the same callback object.
        if (this.callback == null) {
            this.callback = new EmojiTextViewWatcher(this.textView, this);
        }
        return this.callback;
    }

    @Override
    @Nullable
    public CharSequence filter(@Nullable CharSequence charSequence, int start, int end, @Nullable Spanned dest, int dstart, int dend) {
        // Layout previews in the editor skip EmojiCompat entirely.
        if (this.textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // Loading and default (not yet loaded) fall through to register the callback, succeeded
        // processes now, and any other state returns the input unchanged.
        if (loadState != EmojiCompat.LOAD_STATE_LOADING) {
            boolean shouldProcess = true;
            if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
                if (loadState != EmojiCompat.LOAD_STATE_DEFAULT) {
                    return charSequence;
                }
            } else {
                // Skips processing when the view's own text object is being placed into an empty
                // view with an empty replaced range.
                if (dend == 0 && dstart == 0 && dest.length() == 0 && charSequence == this.textView.getText()) {
                    shouldProcess = false;
                }
                if (shouldProcess && charSequence != null) {
                    // Only the inserted range start to end is processed, e.g. start=2 and end=5 on
                    // "abcdef" gives "cde".
                    if (start != 0 || end != charSequence.length()) {
                        charSequence = charSequence.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(charSequence, 0, charSequence.length());
                }
                return charSequence;
            }
        }
        // Reached only for the loading and default states.
        EmojiCompat.get().registerInitCallback(getOrCreateCallback());
        return charSequence;
    }
}
