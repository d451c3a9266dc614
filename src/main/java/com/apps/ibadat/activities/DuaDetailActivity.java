/*
 * Shows one dua category, which it receives as a serialized DetailDuaBean inside the intent's
 * "detailDuaBundle" bundle. The category name becomes the title, and the category's entries are
 * paged through a ViewPager, with a circle indicator attached only when there is more than one
 * entry. addDots separately builds a row of dot images, one per entry, and keeps them in dots.
 */
package com.apps.ibadat.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.DuaViewPagerAdapter;
import com.apps.ibadat.bean.DetailDuaBean;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class DuaDetailActivity extends FragmentActivity {


    private DetailDuaBean detailDuaBean;
    private List<ImageView> dots;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dua_detail_activity_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // If the intent carries no bundle, nothing is set up: the title stays at its layout
        // default and the pager has no adapter.
        if(getIntent()!=null){
            Bundle bundle = getIntent().getBundleExtra("detailDuaBundle");
            if(bundle!=null){
                detailDuaBean=(DetailDuaBean)bundle.getSerializable("detailDuaBean");
                FlurryAgent.logEvent(getResources().getString(R.string.f_dua_read)+" category -> "+detailDuaBean.getCategory());

                TextView text_dua_name = (TextView)findViewById(R.id.text_dua_name);
                text_dua_name.setText(detailDuaBean.getCategory());
                CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
                viewPager.setAdapter(new DuaViewPagerAdapter(this, detailDuaBean));
                // With a single entry there is nothing to swipe to, so no indicator dots are
                // shown.
                if(detailDuaBean.getDetailDuaListBeans().size()>1){
                    indicator.setViewPager(viewPager);
                }
            }
        }
    }

    /**
     * Must run after onCreate has set detailDuaBean, since the loop size comes from its entry
     * list.
     */
    public void addDots() {
        dots = new ArrayList<ImageView>();
        LinearLayout dotsLayout = (LinearLayout)findViewById(R.id.dots);
        for (int i = 0; i < detailDuaBean.getDetailDuaListBeans().size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow));
            dot.setLayoutParams(new LinearLayout.LayoutParams(50, 50));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(10, 0, 10, 0);

            // The params passed here replace the 50x50 ones set above, so each dot is sized to its
            // content, with 10 px margins on its left and right.
            dotsLayout.addView(dot, params);

            dots.add(dot);
        }
    }
}
