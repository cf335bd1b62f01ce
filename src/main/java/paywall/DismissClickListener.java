package paywall;

import android.content.DialogInterface;

/**
 * Click listener that cancels the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    
    /**
     * Listener variant; every variant cancels the dialog.
     */
    public final int buttonIndex;
    
    public DismissClickListener(int index) {
        buttonIndex = index;
    }
    
    /**
     * {@inheritDoc}
     *
     * @param dialog The dialog that received the click
     * @param which The button that was clicked
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.buttonIndex) {
            case 0 -> dialog.cancel();
            default -> dialog.cancel();
        }
    }
    
}
