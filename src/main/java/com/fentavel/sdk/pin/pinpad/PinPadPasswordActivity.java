package com.fentavel.sdk.pin.pinpad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * PIN input screen that PinPadManager starts: a title, the entered PIN as stars and the
 * PinPadKeyBoard with the key table of the session. The keyboard reports key positions, not
 * digits; the positions go to the session's listener, which maps them through the key table
 * (offline) or hands them to the pad (online).
 */
public class PinPadPasswordActivity extends Activity {

    /**
     * Reported to the session's listener when CANCEL is pressed.
     */
    public static final int PIN_CANCELLED = -1501;

    private final ByteArrayOutputStream pin = new ByteArrayOutputStream();
    private TextView pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PinPadManager manager = PinPadManager.pinPadManager;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(manager.isOff ? PinPadManager.pay_off_title : PinPadManager.pay_title);
        layout.addView(title);
        // The stars go to the EditText the app set, if any, else to a line of this screen.
        pinView = PinPadManager.mEditText;
        if (pinView == null) {
            pinView = new TextView(this);
            layout.addView(pinView);
        }
        PinPadKeyBoard keyBoard = new PinPadKeyBoard(this, manager.key);
        layout.addView(keyBoard, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);

        keyBoard.setOnKeyBoardClickLitener(new PinPadKeyBoard.OnKeyBoardClickLitener() {
            @Override
            public void getNumber(int number) {
                if (number >= 0 && number <= 9) {
                    if (pin.size() < manager.maxLength) {
                        pin.write(number);
                    }
                } else if (number == -1) {
                    byte[] entered = pin.toByteArray();
                    pin.reset();
                    pin.write(entered, 0, Math.max(entered.length - 1, 0));
                } else if (number == 10) {
                    finish();
                    manager.listener.callBackError(PIN_CANCELLED);
                    return;
                } else if (number == 11) {
                    // An empty PIN is taken only when bypass is allowed.
                    if (pin.size() >= manager.minLength || (pin.size() == 0 && manager.isBypassByte == 1)) {
                        finish();
                        manager.listener.setPin(pin.toByteArray());
                        return;
                    }
                }
                char[] stars = new char[pin.size()];
                Arrays.fill(stars, '*');
                pinView.setText(new String(stars));
            }
        });
    }
}
