/*
 * What a detail screen's web view carries as its tag: the title or name, image and link of the item
 * it shows. Filled by the detail screens and read back by whoever shares or opens the content.
 */
package com.garronia.model;

public class RadioOnline {
    public String title;
    public String name;
    public CustomImage image;
    public String url;
    public String link;

    public RadioOnline() {
    }
}
