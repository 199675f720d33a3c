/*
 * Fetches a text file over HTTPS on a background thread and shows its contents on screen. runThx
 * starts a Thx worker and at once displays whatever total already holds, so the first press shows
 * only a waiting message. The worker replaces total with the joined lines, then posts a UI-thread
 * task that relabels the button and shows a toast. onResume clears total, so after coming back the
 * screen shows the waiting message until another fetch completes and the button is pressed again.
 */
package com.valsarix.emilmirandacmps3350lab10;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class ServerActivity extends AppCompatActivity {
    TextView OdinTextView;
    Button OdinButton;
    /**
     * volatile makes the worker's reassignment of this reference visible to the UI thread. It does
     * not guard the builder's contents.
     */
    volatile StringBuilder total = new StringBuilder();
    Boolean outputAnnounced = false;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        OdinTextView = findViewById(R.id.OdinTextView);
        OdinButton = findViewById(R.id.OdinButton);
    }

    protected void onResume(){
        super.onResume();
        total.delete(0, total.length());
    }

    public void runThx(View v){
        // The thread starts before the check below, so the check sees only an earlier fetch's
        // result. Each press starts a new fetch.
        new Thread(new Thx()).start();
        if(total.length() > 0){
            OdinTextView.setText(total.toString());
        }
        else{
            OdinTextView.setText("Contacting Odin...");
        }
    }

    class Thx implements Runnable{
        public void run(){
            try {

                URL odinUrl = new URL("https://lab.example/3350/lab10/server.txt");
                BufferedReader in = new BufferedReader(new InputStreamReader(odinUrl.openStream()));
                StringBuilder text = new StringBuilder();
                String textLine;
                while ((textLine = in.readLine()) != null) {
                    // Each line gets a trailing space, so the lines "a" and "b" become "a b ", and
                    // line breaks are lost.
                    text.append(textLine + " ");
                }
                // total is replaced only after the whole read succeeds. An IOException part way
                // through leaves the earlier text in place.
                total = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // outputAnnounced limits the relabel and toast to one per activity, and
                        // nothing resets it.
                        if(total.length() > 0 && !outputAnnounced){
                            OdinButton.setText("Show Odin Output");
                            Toast.makeText(getApplicationContext(), "Odin response returned. Press button again to see output", Toast.LENGTH_SHORT).show();
                            outputAnnounced = true;
                        }
                    }
                });
                Log.d("total", total.toString());
                in.close();
            }
            catch (IOException e){}
        }
    }

}
