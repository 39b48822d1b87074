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

/**
 * Runs input through EmojiCompat once it has loaded, and until then waits for its init callback.
 */
public final class EmojiInputFilter implements InputFilter {

    public static class EmojiTextViewWatcher extends EmojiCompat.InitCallback {

        /**
         * Both references are weak, so a pending init callback does not keep the view or the
         * filter alive.
         */
        public final Reference filterRef;

        public final Reference viewRef;

        public EmojiTextViewWatcher(TextView textView, EmojiInputFilter emojiInputFilter) {
            viewRef = new WeakReference(textView);
            filterRef = new WeakReference(emojiInputFilter);
        }

        /**
         * Compares by identity, so it is false when either reference was cleared or the filter is
         * no longer set on the view.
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
            // Skips the refresh when the view or filter was collected or the filter was taken off
            // the view.
            if (!containsFilter(textView, (InputFilter) filterRef.get())) {
                return;
            }
            if (!textView.isAttachedToWindow()) {
                return;
            }
            CharSequence charSequence = textView.getText();
            CharSequence charSequemceReplace = EmojiCompat.get().process(charSequence);
            // The same object back means nothing was replaced, so the text is not reset.
            if (charSequence == charSequemceReplace) {
                return;
            }
            // The selection is read from the processed text before setText so it can be restored
            // afterwards.
            int selection = Selection.getSelectionStart(charSequemceReplace);
            int selectionEnd = Selection.getSelectionEnd(charSequemceReplace);
            textView.setText(charSequemceReplace);
            if (charSequemceReplace instanceof Spannable) {
                setSelectionSafely((Spannable) charSequemceReplace, selection, selectionEnd);
            }
        }
    }
    public EmojiCompat.InitCallback callback;

    public final TextView textView;

    public EmojiInputFilter(@NonNull TextView textView2) {
        this.textView = textView2;
    }

    /**
     * A negative index means that end is unset: with both set the range is kept, with one set the
     * cursor goes there, and with neither nothing changes.
     */
    public static void setSelectionSafely(@NonNull Spannable spannable, int i, int i2) {
        if (i >= 0 && i2 >= 0) {
            Selection.setSelection(spannable, i, i2);
        } else if (i >= 0) {
            Selection.setSelection(spannable, i);
        } else if (i2 >= 0) {
            Selection.setSelection(spannable, i2);
        }
    }

    @NonNull
    public final EmojiCompat.InitCallback getOrCreateCallback() {
        // Made lazily and cached, so every registration uses the same callback instance.
        if (this.callback == null) {
            this.callback = new EmojiTextViewWatcher(this.textView, this);
        }
        return this.callback;
    }

    @Override
    @Nullable
    public CharSequence filter(@Nullable CharSequence charSequence, int i, int i2, @Nullable Spanned spanned, int i3, int i4) {
        // Layout preview leaves input unprocessed.
        if (this.textView.isInEditMode()) {
            return charSequence;
        }
        // 0 = loading, 1 = succeeded, 3 = default (not yet loaded)
        int loadState = EmojiCompat.get().getLoadState();
        // States 0 and 3 fall through to register the callback, 1 processes now, and any other
        // state returns the input unchanged.
        if (loadState != 0) {
            boolean shouldProcess = true;
            if (loadState != 1) {
                if (loadState != 3) {
                    return charSequence;
                }
            } else {
                // Skipped when the view's own text object is set whole into an empty buffer, so
                // that text is not processed a second time.
                if (i4 == 0 && i3 == 0 && spanned.length() == 0 && charSequence == this.textView.getText()) {
                    shouldProcess = false;
                }
                if (shouldProcess && charSequence != null) {
                    // Only the inserted range i to i2 is processed, e.g. i=2 and i2=5 on "abcdef"
                    // gives "cde".
                    if (i != 0 || i2 != charSequence.length()) {
                        charSequence = charSequence.subSequence(i, i2);
                    }
                    return EmojiCompat.get().process(charSequence, 0, charSequence.length());
                }
                return charSequence;
            }
        }
        EmojiCompat.get().registerInitCallback(getOrCreateCallback());
        return charSequence;
    }
}
