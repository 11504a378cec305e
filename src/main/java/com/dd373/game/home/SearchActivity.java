/*
 * Search entry screen. Typing toggles a clear icon. Submitting non-empty text, either with the
 * keyboard search action or the search button, saves it as a row in the local search history
 * table, opens the result screen with the text under "search", and closes this screen. On open it
 * loads the saved history in reversed order, shows at most ten entries as tappable chips that also
 * open results, and hides the history section when nothing is stored. The HTTP listener callbacks
 * do nothing.
 */
package com.dd373.game.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.FlowLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements HttpOnNextListener {

    Toolbar toolbar;
    EditText edit;
    ImageView clear;
    HttpManager httpManager;
    View search_layout;

    /**
     * datas holds all stored searches in reversed order. getDatas10 holds at most its first ten,
     * which are the ones drawn as chips and read when a chip is clicked.
     */
    List<Search> datas = new ArrayList<>();
    List<Search> getDatas10 = new ArrayList<>();
    private FlowLayout flSearch;

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        SystemUtil.setOrChangeTranslucentColor(toolbar, this);
        httpManager = new HttpManager(this, this);
        edit = (EditText) findViewById(R.id.edit);
        clear = (ImageView) findViewById(R.id.clear);
        search_layout = findViewById(R.id.search_layout);
        flSearch = findViewById(R.id.fl_search);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is reported as handled even when the field is empty, in which
                // case nothing happens. Other editor actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edit.getText().toString())) {
                        Search search = new Search();
                        search.setName(edit.getText().toString());

                        // Every submission inserts a new row without checking for existing ones,
                        // so the same text submitted twice yields two history rows and two chips.
                        App.getDaoSession().getSearchDao().insert(search);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("search", edit.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    Search search = new Search();
                    search.setName(edit.getText().toString());

                    App.getDaoSession().getSearchDao().insert(search);
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("search", edit.getText().toString());
                    startActivity(intent);
                    finish();
                }
            }
        });

        findViewById(R.id.clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored row and empties both in-memory lists. The chip views stay
                // in flSearch but are hidden along with the history section.
                App.getDaoSession().getSearchDao().deleteAll();
                if (!datas.isEmpty()) {
                    datas.clear();
                }
                if (!getDatas10.isEmpty()) {
                    getDatas10.clear();
                }
                flSearch.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
            }
        });


        //获取数据


        datas.addAll(App.getDaoSession().getSearchDao().loadAll());
        // Reverses the order loadAll returned, so the rows at the end of that order come first in
        // the chips.
        Collections.reverse(datas);
        if (datas.isEmpty()) {
            search_layout.setVisibility(View.GONE);
        } else {
            search_layout.setVisibility(View.VISIBLE);
        }
        // With more than ten entries, only the first ten of the reversed list are kept. For
        // example, 15 stored rows give chips for the 15th through 6th rows in load order. subList
        // is a view of datas, and addAll copies its elements into getDatas10.
        if (!datas.isEmpty() && datas.size() > 10) {
            List<Search> datas10 = datas.subList(0, 10);
            if (!getDatas10.isEmpty()) {
                getDatas10.clear();
            }
            getDatas10.addAll(datas10);
        } else {
            getDatas10.addAll(datas);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are plain integers passed to the view API, so they are pixels, not
        // dp.
        layoutParams.setMargins(10, 5, 10, 5);
        if (flSearch != null) {
            flSearch.removeAllViews();
        }
        for (int j = 0; j < getDatas10.size(); j++) {
            TextView textView = new TextView(SearchActivity.this);
            textView.setPadding(28, 10, 28, 10);
            textView.setText(getDatas10.get(j).getName());
            textView.setMaxEms(10);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.shape_rect_bg_f5f5f5_pad_30_hei_60_cor_40);
            // The index is copied into a final local because the click listener is an inner class
            // and can only capture effectively final variables. Each chip then reads its text from
            // getDatas10 at click time.
            int finalJ = j;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("search", getDatas10.get(finalJ).getName());
                    startActivity(intent);
                    finish();
                }
            });
            textView.setLayoutParams(layoutParams);
            flSearch.addView(textView, layoutParams);
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onNext(String result, String method) {

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
