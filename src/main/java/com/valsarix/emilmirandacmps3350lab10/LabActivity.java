/*
 * An activity that shows a fixed name when a button is pressed, and ends the whole process when a
 * long vertical drag is made on the screen. onCreate must run first, because buttonClick writes to
 * the TextView it looks up there. onTouchEvent saves the down position in two fields, and every
 * later move event is measured against them.
 */
package com.valsarix.emilmirandacmps3350lab10;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class LabActivity extends AppCompatActivity{

    private TextView HomeText;
    /**
     * Y coordinate of the last ACTION_DOWN, in view pixels. It stays 0 until the first touch
     * arrives.
     */
    float startYValue;
    float startXValue;


    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        HomeText = findViewById(R.id.HWTextView);
    }
    /**
     * Sets the label and shows a short toast. HomeText is null until onCreate has run.
     */
    public void buttonClick(View v){
        HomeText.setText("Jane Doe");
        Toast.makeText(getBaseContext(), "Jane Doe's app", Toast.LENGTH_SHORT).show();

    }


    public boolean onTouchEvent(MotionEvent event){

        // This uses getAction rather than getActionMasked. When a second finger is down, the
        // pointer-index bits make the value match none of the cases, so the event falls through
        // untouched.
        int action = event.getAction();

        switch(action){
            case MotionEvent.ACTION_DOWN:
                startYValue = event.getY();
                startXValue = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward swipe of at least half the screen height, staying within 50px horizontally, exits the app
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                // The display size is read again on each move event, so the threshold follows the
                // current orientation.
                display.getSize(size);
                // The full display height; it is halved in integer math
                // below, so 1920 gives a 960px threshold.
                int displayHeight = size.y;
                float currentYValue = event.getY();
                float currentXValue = event.getX();
                // Example: a drag starting at y=100 on a 1920 display reaches the threshold at
                // y=1060, since 1060 - 100 = 960. An upward drag gives a negative difference and
                // never passes.
                if(((currentYValue - startYValue) >= displayHeight/2)){
                    // Both ends of the horizontal window are inclusive. From startX 300, any x
                    // from 250 to 350 passes.
                    if((currentXValue >= (startXValue - 50)) && (currentXValue <= (startXValue + 50))){
                        System.exit(0);
                    }
                }
                break;
        }

        // Returning true for every action, even unhandled ones, keeps the rest of the gesture
        // coming to this method.
        return true;
    }


}
