/*
 * Shows one page of up to six dashboard menu tiles, each a DashboardMenuView bound to one
 * ThemeSpecTab from menus. newInstance stores the list and the page position in fields.
 * onCreateView then inflates the layout, applies one shared tile background taken from the
 * application's spec, hides all six tiles, and reveals one tile per list entry in order.
 * onSaveInstanceState writes menus to the bundle under a single key and onCreate reads it back, so
 * the list survives when the system rebuilds the fragment through its no-argument constructor.
 */
package com.garronia.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("NewApi")
public class DashboardPortalMenuItemFragment extends Fragment {

    /**
     * Tabs for this page; entry i goes to tile i+1. It must be non-null before onCreateView runs,
     * because size() is called on it there.
     */
    public List<ThemeSpecTab> menus;
    /**
     * Page index within the dashboard, read only in the comparison with 0. It is not written to
     * the bundle, so an instance the system recreates has 0 here.
     */
    private int position = 0;
    DashboardMenuView menuView1;
    DashboardMenuView menuView2;
    DashboardMenuView menuView3;
    DashboardMenuView menuView4;
    DashboardMenuView menuView5;
    DashboardMenuView menuView6;

    /**
     * The list is stored by reference and not as fragment arguments. Later changes the caller
     * makes to it show up on this page until the page is restored from a bundle.
     */
    public static DashboardPortalMenuItemFragment newInstance(List<ThemeSpecTab> menus, int position) {
        DashboardPortalMenuItemFragment fragment = new DashboardPortalMenuItemFragment();
        fragment.menus = menus;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState!=null) {
            // The list is replaced only when a saved copy exists. On first creation the list from
            // newInstance is kept.
            if (savedInstanceState.containsKey("DashboardPortalMenuItemFragment:MENUS"))
                this.menus = savedInstanceState.getParcelableArrayList("DashboardPortalMenuItemFragment:MENUS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_dashboard_menu_item, container, false);

        ImageView viewWhiteLabel = (ImageView) view.findViewById(R.id.viewWhiteLabel);
        menuView1 = (DashboardMenuView) view.findViewById(R.id.menu1);
        menuView2 = (DashboardMenuView) view.findViewById(R.id.menu2);
        menuView3 = (DashboardMenuView) view.findViewById(R.id.menu3);
        menuView4 = (DashboardMenuView) view.findViewById(R.id.menu4);
        menuView5 = (DashboardMenuView) view.findViewById(R.id.menu5);
        menuView6 = (DashboardMenuView) view.findViewById(R.id.menu6);

        // The application context must be a MyApplication, or this cast throws ClassCastException.
        MyApplication application = (MyApplication) getActivity().getApplicationContext();
        if(application.shopSettings.type == 1 || this.position > 0) {
            viewWhiteLabel.setVisibility(View.GONE);
        }else {
            viewWhiteLabel.setVisibility(View.GONE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        }

        // With the background switched off, every tile gets color 0, which is fully transparent
        // ARGB.
        if(application.accessChecker.spec.menuBackgroundActive == 0) {
            menuView1.setBackgroundColor(0);
            menuView2.setBackgroundColor(0);
            menuView3.setBackgroundColor(0);
            menuView4.setBackgroundColor(0);
            menuView5.setBackgroundColor(0);
            menuView6.setBackgroundColor(0);
        }else {
            // Opacity becomes the two-digit alpha part of an ARGB hex color
            int alpha = (int) Math.round(255.0 * application.accessChecker.spec.menuBackgroundAlpha);
            // Example: an alpha of 0.5 gives round(127.5) = 128, which is hex "80". An alpha of
            // 0.02 gives 5, hex "5", which is padded to "05". Values from 0 to 1 give "00" to
            // "ff".
            String alphaHex = Integer.toHexString(alpha);
            if (alphaHex.length() == 0) alphaHex = "00";
            else if (alphaHex.length() == 1) alphaHex = "0" + alphaHex;

            // menuBackgroundColor is appended as it is, so it must be six hex digits with no '#'.
            // For example "80" + "FF0000" gives "#80FF0000", which is half-transparent red.
            // Color.parseColor throws IllegalArgumentException for any other shape.
            String bgColor = "#" + alphaHex + application.accessChecker.spec.menuBackgroundColor;
            menuView1.setBackgroundColor(Color.parseColor(bgColor));
            menuView2.setBackgroundColor(Color.parseColor(bgColor));
            menuView3.setBackgroundColor(Color.parseColor(bgColor));
            menuView4.setBackgroundColor(Color.parseColor(bgColor));
            menuView5.setBackgroundColor(Color.parseColor(bgColor));
            menuView6.setBackgroundColor(Color.parseColor(bgColor));
        }

        // INVISIBLE keeps each tile's layout space. A short list therefore leaves empty slots, and
        // the remaining tiles do not shift.
        menuView1.setVisibility(View.INVISIBLE);
        menuView2.setVisibility(View.INVISIBLE);
        menuView3.setVisibility(View.INVISIBLE);
        menuView4.setVisibility(View.INVISIBLE);
        menuView5.setVisibility(View.INVISIBLE);
        menuView6.setVisibility(View.INVISIBLE);

        // Entries after the sixth are ignored, and an empty list leaves every tile hidden.
        // Example: with three tabs, tiles 1 to 3 are filled and tiles 4 to 6 stay invisible.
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
        if(count>=4) {
            menuView4.setVisibility(View.VISIBLE);
            menuView4.setMenu(menus.get(3));
        }
        if(count>=5) {
            menuView5.setVisibility(View.VISIBLE);
            menuView5.setMenu(menus.get(4));
        }
        if(count>=6) {
            menuView6.setVisibility(View.VISIBLE);
            menuView6.setMenu(menus.get(5));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs menus to be an ArrayList at runtime; any other List type throws
        // ClassCastException here. Its entries must also be Parcelable to be written.
        outState.putParcelableArrayList("DashboardPortalMenuItemFragment:MENUS", (ArrayList<? extends Parcelable>) this.menus);
    }

}
