/*
 * Touch listener that tints a highlight view's content while it is pressed and passes a completed
 * tap on to a click listener. It does nothing while the shared press state is disabled.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import app.ui.MultiClickListener;

public final class PressHighlightListener implements View.OnTouchListener {
    public final MultiClickListener clickListener;
    public final HighlightView highlighter;
    public final PressState state;

    public PressHighlightListener(HighlightView highlightView, PressState pressState, MultiClickListener multiClickListener) {
        this.highlighter = highlightView;
        this.state = pressState;
        this.clickListener = multiClickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HighlightView highlightView = this.highlighter;
        // The event is consumed (true is returned) even when the state is disabled, so no later
        // touch handling on the view receives it.
        if (this.state.enabled) {
            int action = motionEvent.getAction();
            View contentView = highlightView.contentView;
            // Down (0) applies the pressed tint. Up (1) restores white (-1) and fires the click,
            // and cancel (3) restores white without a click. Moves and any other actions leave the
            // colour unchanged.
            if (action != 0) {
                MultiClickListener multiClickListener = this.clickListener;
                if (action != 1) {
                    if (action == 3) {
                        contentView.setBackgroundColor(-1);
                    }
                } else {
                    contentView.setBackgroundColor(-1);
                    multiClickListener.onClick(view);
                }
            } else {
                contentView.setBackgroundColor(-3806472);
            }
        }
        return true;
    }
}
