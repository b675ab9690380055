/*
 * Numeric keypad for entering a payment password. Digits 1 to 9 come from a three-column
 * RecyclerView grid, while 0 and a delete button are separate views from the inflated layout.
 * Every key press is reported as a one-character string to the KeyListener, and delete goes to the
 * DeleteListener; the view keeps no entered text itself. Both listeners are called without null
 * checks, so they must be set before the keypad is usable.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;

import java.util.ArrayList;

public class PayPasswordKeyboard extends FrameLayout implements View.OnClickListener{
    public interface KeyListener{
        void onKey(String text);
    }
    public interface DeleteListener{
        void onDelete();
    }

    RecyclerView keyboardList;
    TextView zeroKey;
    RelativeLayout undoButton;
    private ArrayList<String> digits;
    private KeyListener keyListener;
    private DeleteListener deleteListener;

    public PayPasswordKeyboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPasswordKeyboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this as root attaches the layout directly inside this frame and returns
        // the frame, so the key views are found on it.
        bindViews(LayoutInflater.from(getContext()).inflate(R.layout.ji, this));
    }
    private void bindViews(View view){
        keyboardList = view.findViewById(R.id.rv_keyboard);
        zeroKey = view.findViewById(R.id.tv_zero);
        undoButton = view.findViewById(R.id.rl_undo);
        zeroKey.setOnClickListener(this);
        undoButton.setOnClickListener(this);

        setupKeys();
    }

    private void setupKeys(){
        digits = new ArrayList<>();

        // Builds "1" to "9" in order, which the three-column grid lays out as rows 1-2-3, 4-5-6
        // and 7-8-9.
        for (int i = 1; i < 10; i++) {
            digits.add(i+"");
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        keyboardList.setLayoutManager(gridLayoutManager);

        RecyclerAdapter<String> adapter = getAdapter();
        keyboardList.setAdapter(adapter);
    }

    private RecyclerAdapter getAdapter() {
        return new RecyclerAdapter<String>(getContext(), R.layout.ft, digits) {
            @Override
            protected void bindItem(QuickViewHolder holder, String item) {
                holder.setText2(R.id.btn_keys, item);
                // Each bind sets a listener that captures that item's digit, so a recycled holder
                // reports the digit it currently shows.
                holder.setItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyListener.onKey(item);
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the zero key and the delete button use this listener; the grid keys report through
        // the adapter.
        switch (v.getId()){
            case R.id.tv_zero:
                keyListener.onKey("0");
                break;
            case R.id.rl_undo:
                deleteListener.onDelete();
                break;
        }
    }

    public void setOnClickKey(KeyListener keyListen){
        this.keyListener = keyListen;
    }

    public void setOnClickDelete(DeleteListener deleteListen){
        this.deleteListener = deleteListen;
    }

}
