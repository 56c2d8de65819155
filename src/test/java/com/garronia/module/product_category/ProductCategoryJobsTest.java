/*
 * Walks six product category layouts from one home screen, started logged out with a seed edit
 * that changes the entries' category parameter from "pc1,pc2" to "pc2,pc1". Each row of the table
 * gives a menu entry, the category screen it must open and the feed screen that tapping a category
 * must start. For every layout the test checks the screen class, that Bags is listed before
 * Shirts, that the feed intent carries layout_code Detail01, and that the opened feed lists only
 * Canvas Tote. ShopSteps does the tapping, row reading and opening.
 */
package com.garronia.module.product_category;

import android.app.Activity;
import android.content.Intent;

import com.garronia.module.order.ShopMember;
import com.garronia.module.product_feed.ShopSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The product category screens (01, 03-07) reached from the home screen's menu entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoryJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Each layout lists the entry's categories in the order asked and opens the next module with the tapped one. */
    @Test
    public void everyCategoryLayoutListsTheEntryCategoriesAndOpensTheFeedOfTheTappedOne() throws Exception {
        // All six entries share the edited category parameter, so one home screen serves the whole
        // loop.
        Activity home = ShopMember.home(false, "\"param\": {\"category\": \"pc1,pc2\"}", "\"param\": {\"category\": \"pc2,pc1\"}");
        String[][] entries = {{"Products", "ProductCategory01", "ProductFeed01"}, {"Products (grid 3)", "ProductCategory03", "ProductFeed02"},
                {"Products (grid 2)", "ProductCategory04", "ProductFeed04"}, {"Products (column)", "ProductCategory05", "ProductFeed05"},
                {"Products (staggered)", "ProductCategory06", "ProductFeed06"}, {"Products (list)", "ProductCategory07", "ProductFeed07"}};
        for (String[] entry : entries) {
            Activity categories = ShopSteps.enter(home, entry[0]);
            // Compares simple names, so the class must be exactly the named layout, such as
            // ProductCategory03Activity.
            assertEquals(entry[1] + "Activity", categories.getClass().getSimpleName());
            List<String> rows = ShopSteps.rows(categories);
            assertEquals(entry[0], 2, rows.size());
            // Both rows are checked with startsWith, so extra text after the category name is
            // allowed.
            assertTrue(entry[0] + " " + rows, rows.get(0).startsWith("Bags") && rows.get(1).startsWith("Shirts"));

            Intent feed = ShopSteps.tap(categories, "Bags");
            // Matching on "." plus the name keeps a suffix such as "XProductFeed01Activity" from
            // passing.
            assertTrue(feed.getComponent().getClassName().endsWith("." + entry[2] + "Activity"));
            assertEquals("Detail01", feed.getStringExtra("layout_code"));
            // The feed opened from Bags must list exactly one product, Canvas Tote.
            assertEquals(Arrays.asList("Canvas Tote"), ShopSteps.names(ShopSteps.rows(ShopSteps.openListed(feed))));
        }
    }

}
