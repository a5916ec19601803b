/*
 * Lets the user pick a head image. Tapping the image checks both storage permissions: if both are
 * granted it opens SelectImageActivity for a result, and otherwise it asks for them. The layout is
 * set in initView, and the views are bound in onCreate after the super call.
 */
package com.cyralio.buibui.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.Image;

import java.util.ArrayList;

public class Seeting extends BaseActivity {

    /**
     * Request code for startActivityForResult, used to match the picker's result.
     */
    private static final int SELECT_IMAGE_REQUEST = 17;
    /**
     * Request code sent with the permission request.
     */
    private  static final int PERMISSION_REQUEST_CODE =  0x0;

    @BindView(R.id.selecthead)
    ImageView selecthead;
    @BindView(R.id.bt_upheadnext)
    Button btUpheadnext;
    /**
     * Passed to the picker as the current selection. Nothing in this class adds to it, so it is
     * always empty when sent.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_uphead);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the current layout, so it depends on setContentView in
        // initView having run before this line.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.selecthead, R.id.bt_upheadnext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selecthead:
                // Picking a picture needs only the storage permissions that selectImage asks for.
                selectImage();
                break;
            case R.id.bt_upheadnext:
                // The next button has no action.
                break;


        }
    }


    private void selectImage() {
        int readPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions must be granted; if either is missing, both are requested again
        // together.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            startActivity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private void startActivity() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putParcelableArrayListExtra( "selected_images", mSelectImages);

        // The count is sent as a String, so the picker has to read it with getStringExtra.
        intent.putExtra("num","1");
        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }
}
