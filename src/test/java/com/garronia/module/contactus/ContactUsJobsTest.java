/*
 * Reaches the contact screens from home entries, using the server home() starts, and checks each
 * screen's class, rows and the intents its rows start. The first test opens the contact list
 * straight from its entry. The other two go through a category grid or a category list; tapping a
 * category opens the same contact activity holding only that category's contacts. @After stops the
 * server so each test starts with a fresh one.
 */
package com.garronia.module.contactus;

import android.app.Activity;
import android.content.Intent;

import com.garronia.AppDriver;
import com.garronia.module.contactus_category.ContactUsCategory01Activity;
import com.garronia.module.contactus_category.ContactUsCategory02Activity;
import com.garronia.module.website.WebsiteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.home;
import static com.garronia.AppDriver.tapAndList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Contact us (CU) and its categories (CUC), reached from the home screen's menu entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void contactUsListsTheCategoryContactsAndOpensLine() throws Exception {
        // tapAndList taps the home entry by its label and returns the screen it opens.
        Activity contactUs = tapAndList(home(), "Contact Us");
        assertEquals(ContactUs01Activity.class, contactUs.getClass());
        List<String> rows = AppDriver.entries(contactUs);
        assertEquals(3, rows.size());
        // The second row is the e-mail contact; the row text is the failure message.
        assertTrue(rows.get(1), rows.get(1).contains("E-mail"));

        Intent line = AppDriver.tap(contactUs, "LINE", 3000);
        // The LINE row opens its link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("http://line.me/ti/p/garronia", line.getDataString());
    }

    @Test
    public void categoryGridOpensTheContactsOfTheTappedCategory() throws Exception {
        // The "Contacts" entry opens the category grid, which holds two categories.
        Activity categories = tapAndList(home(), "Contacts");
        assertEquals(ContactUsCategory01Activity.class, categories.getClass());
        assertEquals(2, AppDriver.entries(categories).size());

        // Tapping a category opens the contact list activity with only that category's contacts:
        // one for Wholesale.
        Activity contacts = tapAndList(categories, "Wholesale");
        assertEquals(ContactUs01Activity.class, contacts.getClass());
        assertEquals(1, AppDriver.entries(contacts).size());
        // A website contact opens the in-app website screen instead of an outside viewer.
        Intent website = AppDriver.tap(contacts, "Wholesale page", 3000);
        assertEquals(WebsiteActivity.class.getName(), website.getComponent().getClassName());
        // The page address passed as website_url is built from the server's base URL.
        assertEquals(BackendServer.current().url("/pages/about"), website.getStringExtra("website_url"));
    }

    @Test
    public void categoryListOpensTheContactsOfTheTappedCategory() throws Exception {
        // "Contacts (list)" opens the list variant of the categories.
        Activity categories = tapAndList(home(), "Contacts (list)");
        assertEquals(ContactUsCategory02Activity.class, categories.getClass());

        Activity contacts = tapAndList(categories, "Customer care");
        List<String> rows = AppDriver.entries(contacts);
        // Customer care holds three contacts, led by the call center.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Call center"));
    }
}
