/*
 * Shows up to six dashboard menu tiles for one page and, on the first page, a white-label badge.
 * newInstance sets menus and position on a new fragment. onCreateView binds the six slots and the
 * badge, and onResume recolors the slots and fills them from menus in order. Menus and position are
 * written to the saved state, so both survive recreation.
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

public class DashboardMenuFragment extends Fragment {
    public List<ThemeSpecTab> menus;
    private int position = 0;

    DashboardMenuView firstMenu;
    DashboardMenuView secondMenu;
    DashboardMenuView thirdMenu;
    DashboardMenuView fourthMenu;
    DashboardMenuView fifthMenu;
    DashboardMenuView sixthMenu;

    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them.
     */
    public DashboardMenuFragment() {
        super();
    }

    /**
     * Fields are set directly rather than through arguments, so only onSaveInstanceState preserves
     * menus across recreation.
     */
    public static DashboardMenuFragment newInstance(List<ThemeSpecTab> menus, int position) {
        DashboardMenuFragment instance = new DashboardMenuFragment();
        instance.menus = menus;
        instance.position = position;

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            if (savedInstanceState.containsKey("DashboardMenuItemFragment:MENUS")) {
                menus = savedInstanceState.getParcelableArrayList("DashboardMenuItemFragment:MENUS");
            }
            if (savedInstanceState.containsKey("DashboardMenuItemFragment:POSITION")) {
                position = savedInstanceState.getInt("DashboardMenuItemFragment:POSITION");
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_dashboard_menu_item, container, false);
        ImageView viewWhiteLabel = (ImageView) rootView.findViewById(R.id.viewWhiteLabel);
        firstMenu = (DashboardMenuView) rootView.findViewById(R.id.menu1);
        secondMenu = (DashboardMenuView) rootView.findViewById(R.id.menu2);
        thirdMenu = (DashboardMenuView) rootView.findViewById(R.id.menu3);
        fourthMenu = (DashboardMenuView) rootView.findViewById(R.id.menu4);
        fifthMenu = (DashboardMenuView) rootView.findViewById(R.id.menu5);
        sixthMenu = (DashboardMenuView) rootView.findViewById(R.id.menu6);

        MyApplication app = (MyApplication) getActivity().getApplicationContext();
        // The badge appears only when whiteLabel is not 1 and this is page 0; e.g. whiteLabel 0 at
        // position 1 hides it.
        if (app.shopSettings.whiteLabel != 1 && position < 1) {
            viewWhiteLabel.setVisibility(View.VISIBLE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        } else {
            viewWhiteLabel.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication app = (MyApplication) getActivity().getApplicationContext();
        // menuBackgroundType 0 makes every slot transparent; any other value builds one ARGB color
        // from the theme's alpha and color.
        if (app.accessChecker.spec.menuBackgroundActive == 0) {
            firstMenu.setBackgroundColor(Color.TRANSPARENT);
            secondMenu.setBackgroundColor(Color.TRANSPARENT);
            thirdMenu.setBackgroundColor(Color.TRANSPARENT);
            fourthMenu.setBackgroundColor(Color.TRANSPARENT);
            fifthMenu.setBackgroundColor(Color.TRANSPARENT);
            sixthMenu.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // An alpha from 0 to 1 scales to 0..255, e.g. 0.5 gives 127.5, which rounds to 128,
            // hex "80".
            String opacityCode = Integer.toHexString((int) Math.round(255.0 * app.accessChecker.spec.menuBackgroundAlpha));

            if (opacityCode.length() == 0) {
                opacityCode = "00"; // minimum range
            } else if (opacityCode.length() == 1) {
                // Pads single digits to two characters, e.g. alpha 0.02 gives 5, then "5", then
                // "05".
                opacityCode = "0" + opacityCode;
            }

            // parseColor reads this as #AARRGGBB only when menuBackgroundColor is six hex digits
            // with no leading '#'; e.g. "80" plus "FF0000" gives half-transparent red.
            final String HTMLColorString = "#" + opacityCode + app.accessChecker.spec.menuBackgroundColor;

            firstMenu.setBackgroundColor(Color.parseColor(HTMLColorString));
            secondMenu.setBackgroundColor(Color.parseColor(HTMLColorString));
            thirdMenu.setBackgroundColor(Color.parseColor(HTMLColorString));
            fourthMenu.setBackgroundColor(Color.parseColor(HTMLColorString));
            fifthMenu.setBackgroundColor(Color.parseColor(HTMLColorString));
            sixthMenu.setBackgroundColor(Color.parseColor(HTMLColorString));
        }

        // All slots are hidden first so that slots past the menu count stay hidden; INVISIBLE
        // keeps their space so the grid does not shift.
        firstMenu.setVisibility(View.INVISIBLE);
        secondMenu.setVisibility(View.INVISIBLE);
        thirdMenu.setVisibility(View.INVISIBLE);
        fourthMenu.setVisibility(View.INVISIBLE);
        fifthMenu.setVisibility(View.INVISIBLE);
        sixthMenu.setVisibility(View.INVISIBLE);

        // Slots fill in list order; e.g. 4 menus show slots 1–4 and leave 5 and 6 hidden, while
        // entries past the sixth are never shown.
        final int menuCount = menus.size();

        if (menuCount >= 1) {
            firstMenu.setVisibility(View.VISIBLE);
            firstMenu.setMenu(menus.get(0));
        }

        if (menuCount >= 2) {
            secondMenu.setVisibility(View.VISIBLE);
            secondMenu.setMenu(menus.get(1));
        }

        if (menuCount >= 3) {
            thirdMenu.setVisibility(View.VISIBLE);
            thirdMenu.setMenu(menus.get(2));
        }

        if (menuCount >= 4) {
            fourthMenu.setVisibility(View.VISIBLE);
            fourthMenu.setMenu(menus.get(3));
        }

        if (menuCount >= 5) {
            fifthMenu.setVisibility(View.VISIBLE);
            fifthMenu.setMenu(menus.get(4));
        }

        if (menuCount >= 6) {
            sixthMenu.setVisibility(View.VISIBLE);
            sixthMenu.setMenu(menus.get(5));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs menus to be an ArrayList of Parcelable items, such as the list restored
        // in onCreate.
        outState.putParcelableArrayList("DashboardMenuItemFragment:MENUS", (ArrayList<? extends Parcelable>) menus);
        outState.putInt("DashboardMenuItemFragment:POSITION", position);
    }
}
