/*
 * Calls PhotoParser and CategoryPaser directly, without any screen. It checks list filters, order
 * and paging, lookups by id with their neighbours, and the per-device favourite and vote toggles.
 * Some calls change stored counts, so tests read a count first and compare against it rather than
 * against fixed values.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quamevan.fifa.online3.guide.fo3.AppTest;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.APIResponse;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Category;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The parsers' calls, answered by the photo API stand-in.
 */
public class PhotoApiTest extends AppTest {

    @Test
    public void listFiltersSortsAndPages() {
        // As the assertions show, the first argument picks the order (3 by votes), the second the
        // page, the third the page size and the fifth the category. The 120 photos in category 81
        // give a full page of 100 and then 20.
        List<Photo> first = PhotoParser.getListPhotoAll(3, 0, 100, 0, 81, 14);
        List<Photo> second = PhotoParser.getListPhotoAll(3, 1, 100, 0, 81, 14);
        assertEquals(100, first.size());
        assertEquals(20, second.size());
        Set<Integer> ids = new HashSet<>();
        int votes = Integer.MAX_VALUE;
        for (List<Photo> page : new List[]{first, second}) {
            for (Photo photo : page) {
                assertEquals(81, photo.categoryId);
                assertTrue("by votes", photo.voteCount <= votes);
                votes = photo.voteCount;
                assertTrue("no repeats", ids.add(photo.id));
            }
        }

        // Order 1 puts the highest id, 220, first, and order 2 the lowest, 1; a last argument of 6
        // gives an empty list.
        List<Photo> newest = PhotoParser.getListPhotoAll(1, 0, 5, 0, 0, 14);
        assertEquals(220, newest.get(0).id);
        assertEquals(1, PhotoParser.getListPhotoAll(2, 0, 5, 0, 0, 0).get(0).id);
        assertEquals(20, PhotoParser.getListPhotoAll(4, 0, 100, 2, 0, 0).size());
        assertTrue(PhotoParser.getListPhotoAll(1, 0, 100, 0, 0, 6).isEmpty());
        List<Photo> byDownloads = PhotoParser.getListPhotoAll(5, 0, 2, 0, 88, 0);
        assertTrue(byDownloads.get(0).downCount >= byDownloads.get(1).downCount);
    }

    @Test
    public void photoByIdCountsViewsAndAnUnknownIdFails() {
        APIResponse res = PhotoParser.getPhotoById(3, "device-a");
        assertTrue(res.Success);
        assertEquals("Shooting tip 1", res.Photo.name);
        assertEquals(2, res.Photo.PhotoList.size());
        assertEquals(3, res.Photo.PhotoList.get(0).parentId);
        assertEquals(2, res.prevId);
        assertEquals(4, res.nextId);
        // Each fetch counts as a view, so the second fetch reads one more than the first.
        assertEquals(res.Photo.viewCount + 1, PhotoParser.getPhotoById(3, "device-a").Photo.viewCount);
        // The first photo has no previous photo and the last, 220, has no next; both report 0.
        assertEquals(0, PhotoParser.getPhotoById(1, "device-a").prevId);
        assertEquals(0, PhotoParser.getPhotoById(220, "device-a").nextId);

        APIResponse unknown = PhotoParser.getPhotoById(9999, "device-a");
        assertFalse(unknown.Success);
        assertNull(unknown.Photo);
    }

    @Test
    public void favouritesVotesAndDownloadsPerDevice() {
        int votes = PhotoParser.getPhotoById(5, "device-a").Photo.voteCount;
        int downloads = PhotoParser.getPhotoById(5, "device-a").Photo.downCount;

        assertTrue(PhotoParser.favoritePhoto(5, "device-a").isFavorite);
        // Favourites are kept per device: device-b does not see device-a's mark, and a second call
        // from device-a removes it.
        assertFalse(PhotoParser.getPhotoById(5, "device-b").isFavorite);
        assertTrue(PhotoParser.getPhotoById(5, "device-a").isFavorite);
        assertEquals(5, PhotoParser.getListPhotosFavorites("device-a", 0, 10, 14).get(0).id);
        assertTrue(PhotoParser.getListPhotosFavorites("device-b", 0, 10, 14).isEmpty());
        assertFalse(PhotoParser.favoritePhoto(5, "device-a").isFavorite);
        assertTrue(PhotoParser.getListPhotosFavorites("device-a", 0, 10, 14).isEmpty());

        // Each device holds one vote: two devices add 2, and a repeat from device-a takes its vote
        // back.
        assertTrue(PhotoParser.votePhoto(5, "device-a").isVote);
        assertTrue(PhotoParser.votePhoto(5, "device-b").isVote);
        assertEquals(votes + 2, PhotoParser.getPhotoById(5, "device-a").Photo.voteCount);
        assertFalse(PhotoParser.votePhoto(5, "device-a").isVote);
        assertEquals(votes + 1, PhotoParser.getPhotoById(5, "device-a").Photo.voteCount);

        assertTrue(PhotoParser.updateDownload(5).Success);
        assertEquals(downloads + 1, PhotoParser.getPhotoById(5, "device-a").Photo.downCount);
        assertFalse(PhotoParser.updateDownload(9999).Success);
    }

    @Test
    public void callsForCallers() {
        List<Category> categories = CategoryPaser.getListCategories();
        assertEquals(2, categories.size());
        assertEquals(6, categories.get(0).parentId);

        assertEquals(20, PhotoParser.getListPhotoByAlbum(2).size());
        assertEquals(120, PhotoParser.getListPhotosAuto(14, 81, 0).size());
        assertEquals(140, PhotoParser.getListPhotosAuto(14, 0, 0).size());

        List<Photo> found = PhotoParser.getListPhotosSearch("DIAMOND", 0, 10);
        assertEquals(4, found.size());
        for (Photo photo : found) {
            assertTrue(photo.name.contains("Diamond"));
        }

        // Six random photos from category 81, none of them photo 5.
        List<Photo> random = PhotoParser.getListPhotoRandom(5, 0, 81, 6);
        assertEquals(6, random.size());
        for (Photo photo : random) {
            assertEquals(81, photo.categoryId);
            assertTrue(photo.id != 5);
        }
    }
}
