/*
 * Shows up to six entered password digits in six slots and reports the full six-character string.
 * inputNum writes each digit into the slot at the current length and appends it to psw. deleteNum
 * clears the last filled slot and shortens psw, and clean empties both. The string is handed to
 * the PasswordListener when its length reaches exactly six.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.leyi.chaoting.R;

public class PayPasswordKeyboardNum extends FrameLayout {
    public interface PasswordListener{
        void onFinish(String password);
    }

    TextView firstDigit;
    TextView secondDigit;
    TextView thirdDigit;
    TextView fourthDigit;
    TextView fifthDigit;
    TextView sixthDigit;
    private PasswordListener finishListener;

    /**
     * The entered digits in order; its length picks the slot used by the next input or delete.
     */
    public String psw = "";

    /**
     * Only the constructors that take attributes inflate the layout; with this one the digit views
     * stay unbound.
     */
    public PayPasswordKeyboardNum(@NonNull Context context) {
        super(context);
    }

    public PayPasswordKeyboardNum(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPasswordKeyboardNum(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        bindViews(LayoutInflater.from(getContext()).inflate(R.layout.jj, this));
    }

    private void bindViews(View view) {
        firstDigit = view.findViewById(R.id.tv_first_num);
        secondDigit = view.findViewById(R.id.tv_second_num);
        thirdDigit = view.findViewById(R.id.tv_third_num);
        fourthDigit = view.findViewById(R.id.tv_fourth_num);
        fifthDigit = view.findViewById(R.id.tv_fifth_num);
        sixthDigit = view.findViewById(R.id.tv_sixth_num);
    }

    public void inputNum(String num){
        // Example: with psw "123", "4" goes into the fourth slot and psw becomes "1234"; at length
        // 6 or more no slot changes, but the text is still appended.
        switch (psw.length()){
            case 0:
                firstDigit.setText(num);
                break;
            case 1:
                secondDigit.setText(num);
                break;
            case 2:
                thirdDigit.setText(num);
                break;
            case 3:
                fourthDigit.setText(num);
                break;
            case 4:
                fifthDigit.setText(num);
                break;
            case 5:
                sixthDigit.setText(num);
                break;
        }
        psw = psw + num;
        // onFinish fires only on reaching exactly six, and the listener is called without a null
        // check, so it must be set first; psw is not cleared here, so callers use clean.
        if (psw.length() == 6) {
            finishListener.onFinish(psw);
        }
    }

    public void setOnFinishPsw(PasswordListener finishListener){
        this.finishListener = finishListener;
    }

    public void clean() {
        psw = "";
        firstDigit.setText("");
        secondDigit.setText("");
        thirdDigit.setText("");
        fourthDigit.setText("");
        fifthDigit.setText("");
        sixthDigit.setText("");
    }

    public void deleteNum() {
        // Each case clears the slot holding the last digit and drops that digit, so "1234" clears
        // the fourth slot and leaves "123"; length 0 does nothing.
        switch (psw.length()) {
            case 0:
                break;
            case 1:
                firstDigit.setText("");
                psw = "";
                break;
            case 2:
                secondDigit.setText("");
                psw = psw.substring(0, 1);
                break;
            case 3:
                thirdDigit.setText("");
                psw = psw.substring(0, 2);
                break;
            case 4:
                fourthDigit.setText("");
                psw = psw.substring(0, 3);
                break;
            case 5:
                fifthDigit.setText("");
                psw = psw.substring(0, 4);
                break;
            case 6:
                sixthDigit.setText("");
                psw = psw.substring(0, 5);
                break;
            // Longer strings, which are possible after more than six inputs, are cut back to five
            // digits, the same as the six-digit case.
            default:
                sixthDigit.setText("");
                psw = psw.substring(0, 5);
                break;
        }
    }
}
