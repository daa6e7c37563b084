/*
 * Hosts two tabs, the input page and the LMB rit list, through a ViewPagerAdapter linked to a
 * TabLayout. Once at start, and again whenever a page is selected, only that page's fragment is
 * flagged to have an options menu, and the menu is rebuilt so that fragment's items, such as the
 * list's search box, can show. The toolbar's up arrow acts as the back button.
 */
package com.aldatia.operasionaldamri.PPA;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldatia.operasionaldamri.R;
import com.aldatia.operasionaldamri.Utils.ViewPagerAdapter;

public class PPA_Input extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar mToolbar;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppa__input);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Validasi Penumpang");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of adding sets the page indexes, 0 for input and 1 for the list, and
        // invalidateFragmentMenus compares against these indexes.
        viewPagerAdapter.AddFragment(new FragmentValidasi(), "Input Data");
        viewPagerAdapter.AddFragment(new FragmentListRitase(), "Detail LMB");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The listener forwards to onPageSelected, which resets the menu flags for the new page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PPA_Input.this.onPageSelected(position);
            }
        });

        // The change listener fires only when the page changes, so the flags for the starting page
        // are set here.
        invalidateFragmentMenus(viewPager.getCurrentItem());
    }

    /**
     * Called by the ViewPager's page change listener whenever another page is selected.
     */
    public void onPageSelected(int position) {
        invalidateFragmentMenus(position);
    }

    /**
     * Enables the options menu only for the fragment of the selected page.
     *
     * @param position the index of the current page selected
     */
    private void invalidateFragmentMenus(int position) {
        // For example, with position 1 of two pages, page 0 gets false and page 1 gets true.
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            viewPagerAdapter.getItem(i).setHasOptionsMenu(i == position);
        }

        // Force menu re-inflate
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button and reports the item as handled.
                super.onBackPressed();
                return true;

            default:
                // Other items go to the default handling, which lets the fragments' menu items
                // reach the fragments.
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
