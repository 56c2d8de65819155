/*
 * Shows a single row of up to three dashboard menu tiles, each a DashboardMenuView bound to one
 * ThemeSpecTab. newInstance stores the list and the page position. onCreateView inflates the row
 * and decides whether the white-label image is shown and accepts taps. It then applies the shared
 * tile background and reveals one tile per list entry. Both menus and position are written in
 * onSaveInstanceState and read back in onCreate, so a recreated row keeps its tabs and its
 * white-label decision.
 */
package com.garronia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.component.DashboardMenuView;
import com.garronia.menulayout.WhiteLabelClickListener;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

public class DashboardSingleLineMenuItemFragment extends Fragment {

    /**
     * Tabs for this row, in tile order. It must be non-null when onCreateView runs.
     */
    public List<ThemeSpecTab> menus;
    private int position = 0;
    DashboardMenuView menuView1;
    DashboardMenuView menuView2;
    DashboardMenuView menuView3;

    public static DashboardSingleLineMenuItemFragment newInstance(List<ThemeSpecTab> menus, int position) {
        DashboardSingleLineMenuItemFragment fragment = new DashboardSingleLineMenuItemFragment();
        fragment.menus = menus;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState!=null) {
            if (savedInstanceState.containsKey("DashboardSingleLineMenuItemFragment:MENUS"))
                this.menus = savedInstanceState.getParcelableArrayList("DashboardSingleLineMenuItemFragment:MENUS");
            // The current value is passed as the default, so position keeps its existing value
            // when the key is absent.
            this.position = savedInstanceState.getInt("DashboardSingleLineMenuItemFragment:POSITION", this.position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_dashboard_singline_line_menu_item, container, false);

        ImageView viewWhiteLabel = (ImageView) view.findViewById(R.id.viewWhiteLabel);
        menuView1 = (DashboardMenuView) view.findViewById(R.id.menu1);
        menuView2 = (DashboardMenuView) view.findViewById(R.id.menu2);
        menuView3 = (DashboardMenuView) view.findViewById(R.id.menu3);

        MyApplication application = (MyApplication) getActivity().getApplicationContext();
        // The white-label image is shown and accepts taps only when whiteLabel is not 1 and
        // position is 0.
        if(application.shopSettings.whiteLabel == 1 || this.position > 0) {
            viewWhiteLabel.setVisibility(View.GONE);
        }else {
            viewWhiteLabel.setVisibility(View.VISIBLE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        }

        // Color 0 is fully transparent ARGB, so the tiles show whatever lies behind them.
        if(application.accessChecker.spec.menuBackgroundActive == 0) {
            menuView1.setBackgroundColor(0);
            menuView2.setBackgroundColor(0);
            menuView3.setBackgroundColor(0);
        }else {
            // Opacity becomes the two-digit alpha part of an ARGB hex color
            int alpha = (int) Math.round(255.0 * application.accessChecker.spec.menuBackgroundAlpha);
            // Example: an alpha of 1.0 gives 255, which is hex "ff". An alpha of 0.04 gives
            // round(10.2) = 10, hex "a", which is padded to "0a".
            String alphaHex = Integer.toHexString(alpha);
            if (alphaHex.length() == 0) alphaHex = "00";
            else if (alphaHex.length() == 1) alphaHex = "0" + alphaHex;

            // menuBackgroundColor must be six hex digits with no '#', which makes an eight-digit
            // #AARRGGBB string. Color.parseColor throws IllegalArgumentException on anything else.
            String bgColor = "#" + alphaHex + application.accessChecker.spec.menuBackgroundColor;
            menuView1.setBackgroundColor(Color.parseColor(bgColor));
            menuView2.setBackgroundColor(Color.parseColor(bgColor));
            menuView3.setBackgroundColor(Color.parseColor(bgColor));
        }

        // INVISIBLE keeps each tile's space, so missing entries leave gaps and the other tiles do
        // not move.
        menuView1.setVisibility(View.INVISIBLE);
        menuView2.setVisibility(View.INVISIBLE);
        menuView3.setVisibility(View.INVISIBLE);

        // Only the first three entries are shown. With two entries, tiles 1 and 2 are filled and
        // tile 3 stays invisible.
        int count = menus.size();
        if(count>=1) {
            menuView1.setVisibility(View.VISIBLE);
            menuView1.setMenu(menus.get(0));
        }
        if(count>=2) {
            menuView2.setVisibility(View.VISIBLE);
            menuView2.setMenu(menus.get(1));
        }
        if(count>=3) {
            menuView3.setVisibility(View.VISIBLE);
            menuView3.setMenu(menus.get(2));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // menus must be an ArrayList of Parcelable entries at runtime, or the cast or the write
        // fails.
        outState.putParcelableArrayList("DashboardSingleLineMenuItemFragment:MENUS", (ArrayList<? extends Parcelable>) this.menus);
        outState.putInt("DashboardSingleLineMenuItemFragment:POSITION", this.position);
    }

}
