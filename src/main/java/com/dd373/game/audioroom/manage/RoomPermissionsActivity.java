/*
 * Lets the user switch a room between open and private and saves the choice to the server.
 * isPublic, read from the intent as "1" for open and anything else for private, decides which of
 * the two check icons is visible and whether a row tap sends a request. A tap on the row that
 * differs from the current state writes the new isPublic value and the room code into the shared
 * map and passes it to the HttpManager. onNext reads the sent value back from that same map to
 * update the icons and state, then returns RESULT_OK and closes.
 */
package com.dd373.game.audioroom.manage;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dd373.game.R;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.AlterRoomPermissionApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomPermissionsActivity extends IBaseActivity implements HttpOnNextListener {

    private RelativeLayout rlBack;
    private RelativeLayout rlPrivate;
    private RelativeLayout rlOpen;
    /**
     * Current state as a string flag: "1" is open, anything else private; it changes only after
     * the server confirms a change.
     */
    private String isPublic;
    private String roomCodeId;
    private View ivOpen;
    private View ivPrivate;
    private HttpManager httpManager;

    private AlterRoomPermissionApi alterRoomPermissionApi = new AlterRoomPermissionApi();

    /**
     * Holds the last request's parameters; onNext relies on it still containing the isPublic value
     * that was sent.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_permissions;
    }

    @Override
    public void initView() {

        isPublic = getIntent().getStringExtra( "isPublic" );
        roomCodeId = getIntent().getStringExtra( "roomCodeId" );

        httpManager = new HttpManager( this, this );

        ivOpen = findViewById( R.id.iv_open );
        ivPrivate = findViewById( R.id.iv_private );
        rlPrivate = findViewById( R.id.rl_private );
        rlOpen = findViewById( R.id.rl_open );

        rlBack = findViewById( R.id.back );
        rlBack.setOnClickListener( new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        } );

        // Shows the initial check icon from the intent value.
        if (isPublic.equals( "1" )) {
            ivOpen.setVisibility( View.VISIBLE );
            ivPrivate.setVisibility( View.GONE );
        } else {
            ivOpen.setVisibility( View.GONE );
            ivPrivate.setVisibility( View.VISIBLE );
        }
        rlPrivate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping private while already private sends nothing; only an open room triggers
                // the "0" request.
                if (isPublic.equals( "1" )) {
                    map.put( "isPublic", "0" );
                    map.put( "roomIdcode", roomCodeId );
                    alterRoomPermissionApi.setMap( map );
                    httpManager.doHttpDeal( alterRoomPermissionApi );
                }
            }
        } );

        rlOpen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the private row: only a room that is not open sends the "1" request.
                if (!isPublic.equals( "1" )) {
                    map.put( "isPublic", "1" );
                    map.put( "roomIdcode", roomCodeId );
                    alterRoomPermissionApi.setMap( map );
                    httpManager.doHttpDeal( alterRoomPermissionApi );
                }
            }
        } );
    }

    @Override
    public void onNext(String resulte, String method) {

        // Skips responses that belong to any other request handled by the same HttpManager.
        if (method.equals( alterRoomPermissionApi.getMethod() )) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject( resulte );
                String statuCode = jsonObject.getString( "statusCode" );
                if ("0".equals( statuCode )) {
                    JSONObject statueData = jsonObject.getJSONObject( "statusData" );
                    String resultCode = statueData.getString( "resultCode" );
                    if ("0".equals( resultCode )) {
                        // The new state comes from the request map, not the response body; e.g.
                        // after tapping private the map holds "0", so the private icon is shown
                        // and isPublic becomes "0".
                        if (map.get("isPublic").equals("1")){
                            ivOpen.setVisibility( View.VISIBLE );
                            ivPrivate.setVisibility( View.GONE );
                            isPublic = "1";
                        } else {
                            ivOpen.setVisibility( View.GONE );
                            ivPrivate.setVisibility( View.VISIBLE );
                            isPublic = "0";
                        }
                        // The icons and state are updated just before closing; the caller learns
                        // of the change through RESULT_OK.
                        setResult( Activity.RESULT_OK );
                        finish();
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only logged, and the state and icons stay as they were.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
