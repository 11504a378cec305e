/*
 * Lets the user edit a room's welcome message and choose its colour from a fixed row of swatches,
 * then saves both to the server. initView reads the current text, colour and room code from the
 * intent, fills the editor and counter, and calls initColorData, which builds the colour list and
 * adapter and preselects the entry matching the current colour through getColoPoint. Taps on a
 * swatch update welcomeColor, which submit sends together with the text and room code through the
 * HttpManager. onNext treats a response as success only when statusCode and statusData.resultCode
 * are both "0", then returns RESULT_OK and closes.
 */
package com.dd373.game.audioroom.manage;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.WelcomeColorRvAdapter;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.AlterRoomWelcomeApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomWelcomeSettingActivity extends IBaseActivity implements HttpOnNextListener {

    private EditText etWelcome;
    private RelativeLayout rlBack;
    private RecyclerView rvWelcome;
    private TextView tvNumber;
    private TextView tvSubmit;
    private HttpManager httpManager;
    private String welcome;
    private String roomCodeId;
    /**
     * Colour code sent with the welcome text; it starts as the intent value and is replaced by the
     * list entry on each swatch tap.
     */
    private String welcomeColor;
    private WelcomeColorRvAdapter welcomeColorRvAdapter;
    /**
     * Colour codes shown as swatches; the adapter and getColoPoint both index into this list, so
     * its order defines the swatch positions.
     */
    private ArrayList<String> strings = new ArrayList<>();

    AlterRoomWelcomeApi api = new AlterRoomWelcomeApi();
    /**
     * Request parameters, reused across submits; each submit overwrites all three keys.
     */
    Map<String,Object> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_welcome_setting;
    }

    @Override
    public void initView() {

        welcomeColor = getIntent().getStringExtra( "welcomeColor" );
        welcome = getIntent().getStringExtra( "welcome" );
        roomCodeId = getIntent().getStringExtra( "roomCodeId" );

        httpManager = new HttpManager( this, this );
        etWelcome = findViewById( R.id.et_welcome );
        rlBack = findViewById( R.id.back );
        tvNumber = findViewById( R.id.tv_number );
        rvWelcome = findViewById( R.id.rv_welcome_color );
        tvSubmit = findViewById( R.id.tv_submit );

        // Lays the swatches out in a single horizontal row.
        rvWelcome.setLayoutManager( new LinearLayoutManager( this,RecyclerView.HORIZONTAL,false ) );

        rlBack.setOnClickListener( new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                RoomWelcomeSettingActivity.this.finish();
            }
        } );

        etWelcome.setText( welcome );
        etWelcome.setSelection( welcome.length() );
        // Must run after rvWelcome is found and welcomeColor is read, since it attaches the
        // adapter and preselects using that colour.
        initColorData();
        tvNumber.setText( welcome.length() + "/400");

        etWelcome.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters typed against 400, e.g. a 25-character message reads "25/400";
                // this code only updates the display.
                tvNumber.setText( s.length() + "/400");
            }
        } );

        tvSubmit.setOnClickListener( new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String welcome = etWelcome.getText().toString();
                // Empty text is rejected with a toast and no request is made; text of only spaces
                // still passes this check.
                if (TextUtils.isEmpty( welcome )) {
                    ToastHelper.showToast( RoomWelcomeSettingActivity.this,"房间欢迎语不能为空" );
                    return;
                }
                map.put( "welcome",welcome );
                map.put( "roomIdcode",roomCodeId );
                // If no swatch was tapped, the colour from the intent is sent unchanged, in
                // whatever letter case it arrived.
                map.put( "welcomeColor",welcomeColor );
                api.setMap( map );
                httpManager.doHttpDeal( api );
            }
        } );
    }
    private void initColorData() {

        // Clearing first keeps the list at eight entries if this method runs again.
        strings.clear();
        strings.add( "FFFFFF" );
        strings.add( "FFC300" );
        strings.add( "A5D63F" );
        strings.add( "43CF7C" );
        strings.add( "2A82E4" );
        strings.add( "7948EA" );
        strings.add( "AC33C1" );
        strings.add( "E33C64" );


        welcomeColorRvAdapter = new WelcomeColorRvAdapter( R.layout.item_welcome_color,strings );
        rvWelcome.setAdapter( welcomeColorRvAdapter );
        // Highlights the swatch whose code matches the incoming colour.
        welcomeColorRvAdapter.setPos( getColoPoint(welcomeColor) );

        welcomeColorRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Moves the highlight and records the chosen code; nothing is sent until submit.
                welcomeColorRvAdapter.setPos( position );
                welcomeColor = strings.get( position );
            }
        } );

    }

    /**
     * Returns the index of the first entry equal to color ignoring case, or 0 when none matches,
     * null included; e.g. "ffc300" gives 1, and an unknown code falls back to the first swatch.
     */
    private int getColoPoint( String color){
        int point = 0;
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get( i ).equalsIgnoreCase(color)){
                point =  i;
                break;
            }
        }
        return point;
    }

    @Override
    public void onNext(String resulte, String method) {

        // Skips responses that belong to any other request handled by the same HttpManager.
        if (method.equals( api.getMethod() )) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject( resulte );
                String statuCode = jsonObject.getString( "statusCode" );
                if ("0".equals( statuCode )) {
                    JSONObject statueData = jsonObject.getJSONObject( "statusData" );
                    String resultCode = statueData.getString( "resultCode" );
                    // Both status codes must be "0"; any other value leaves the screen open with
                    // the edits in place.
                    if ("0".equals( resultCode )) {

                        setResult( Activity.RESULT_OK );
                        finish();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the screen stays open.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
