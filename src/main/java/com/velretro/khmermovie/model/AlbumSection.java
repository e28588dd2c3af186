/*
 * Pairs a section title with its albums; the list is kept by reference, so later changes to it
 * show through getAlbums.
 */
package com.velretro.khmermovie.model;

import java.util.ArrayList;

public class AlbumSection {

    private String title;
    private ArrayList<Album> albums;

    public AlbumSection(String title, ArrayList<Album> albums) {
        this.title = title;
        this.albums = albums;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public String getTitle() {
        return title;
    }

}
