package com.cyralio.buibui.baseactivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The plain base of the simple sign-up and about screens; they set their own content view.
 */
public class BaseActivity extends AppCompatActivity {
}
