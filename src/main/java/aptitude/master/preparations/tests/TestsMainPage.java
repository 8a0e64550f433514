/*
 * Sets the tests main page layout as the content of a plain activity that adds no behaviour of its
 * own.
 */
package aptitude.master.preparations.tests;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import aptitude.master.preparations.R;

public class TestsMainPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tests_main_page);
    }
}
