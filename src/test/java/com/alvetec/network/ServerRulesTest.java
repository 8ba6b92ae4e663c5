/*
 * Runs the app's API calls against a local stub server, the same way the app makes them, and
 * checks the server rules the app depends on. Those rules are: the login result codes, a 405
 * answer for an unknown token, nearby users sorted nearest first in pages of ten that end with a
 * 401, and a places search limited to its radius that pages through next links. setUp starts and
 * resets the server before each test. Each test then signs users up through the same API before it
 * queries anything.
 */
package com.alvetec.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.HereAPi.pojobrowse.HereResponse;
import com.alvetec.models.HereAPi.pojobrowse.Item;
import com.alvetec.models.HereAPi.pojopagination.HereResponsePagination;
import com.alvetec.models.NearByUserReponse.NearByUserResponse;
import com.alvetec.models.NearByUserReponse.RESULT;
import com.alvetec.models.SignInResponse.SignInResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** The server rules the app relies on, called through ApiInterface as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private StubServer server;
    /**
     * One service built from RestApi serves every call in a test, so the requests go through the
     * app's own interface definitions.
     */
    private final ApiInterface api = RestApi.createService(ApiInterface.class);

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    /**
     * Turns alternating key and value arguments into a request map. For example,
     * form("a","1","b","2") gives {a=1, b=2}. A repeated key keeps its last value. An odd number
     * of arguments throws at keyValues[i + 1].
     */
    private static HashMap<String, String> form(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Signs a user up at a point north of 40.75,-73.99 and answers the access token. */
    private String signUp(String email, double milesNorth) throws IOException {
        // One degree of latitude is taken as 69.05 miles, so milesNorth 6.905 gives latitude
        // 40.85. The user name is the email, which the nearby test compares against. The chained
        // getters assume the signup succeeded and throw a NullPointerException otherwise.
        return api.signUpStepOne(form("method", "signup_step1", "user_email", email, "user_password", "secret1", "user_name", email,
                "user_dob", "1992-6-1", "user_gender", "0", "user_latitude", String.valueOf(40.75 + milesNorth / 69.05),
                "user_longitude", "-73.99")).execute().body().getRESULT().getAccesstoken();
    }

    @Test
    public void loginIsRefusedOnAWrongPasswordAndAnAcceptedLoginGetsAWorkingToken() throws IOException {
        signUp("ann@example.com", 0);

        SignInResponse wrong = api.login(form("method", "login", "user_email", "ann@example.com", "user_password", "secret2")).execute().body();
        assertEquals(400, (int) wrong.getCODE());
        // A refused login carries no RESULT, so no token can be read from it.
        assertNull(wrong.getRESULT());

        SignInResponse right = api.login(form("method", "login", "user_email", "ann@example.com", "user_password", "secret1")).execute().body();
        assertEquals(200, (int) right.getCODE());
        String token = right.getRESULT().getAccesstoken();
        // The token is proven by a second authenticated call, not only by being present.
        assertEquals(200, (int) api.getPesonalProfile(token, form("method", "profile_details", "detail_type", "personal")).execute().body().getCODE());
    }

    @Test
    public void aTokenTheServerDoesNotKnowIsAnswered405() throws IOException {
        signUp("ann@example.com", 0);
        // A user is signed up first, so the server has a real token that these made-up tokens do
        // not match. Both a wrong token and no token at all get 405.
        assertEquals(405, (int) api.getNotifications("0123456789abcdef", form("method", "get_notification", "page", "1")).execute().body().getCODE());
        assertEquals(405, (int) api.getNotifications(null, form("method", "get_notification", "page", "1")).execute().body().getCODE());
    }

    @Test
    public void nearbyUsersComeNearestFirstAndPagingEndsWith401() throws IOException {
        String token = signUp("me@example.com", 0);
        // The distances are shuffled so that the order of the answer cannot come from the signup
        // order. Twelve users sit between 0.3 and 11.3 miles away.
        double[] miles = {7.3, 0.3, 11.3, 3.3, 9.3, 1.3, 5.3, 10.3, 2.3, 8.3, 4.3, 6.3, 80};   // the last is too far to be nearby
        for (int i = 0; i < miles.length; i++) signUp("user" + i + "@example.com", miles[i]);

        List<RESULT> seen = new ArrayList<>();
        HashMap<String, String> request = form("method", "near_by_users", "latitude", "40.75", "longitude", "-73.99");
        for (int page = 1; page <= 2; page++) {
            request.put("page", String.valueOf(page));
            NearByUserResponse answer = api.getNearbyUsers(token, request).execute().body();
            assertEquals(200, (int) answer.getCODE());
            // Twelve nearby users fill page 1 with ten and page 2 with two. The user at 80 miles
            // and the caller are not counted.
            assertEquals(page == 1 ? 10 : 2, answer.getRESULT().size());
            seen.addAll(answer.getRESULT());
        }
        request.put("page", "3");
        // Asking past the last page is answered with 401, not with an empty list.
        assertEquals(401, (int) api.getNearbyUsers(token, request).execute().body().getCODE());

        // The i-th user seen must be the one signed up at i + 0.3 miles. For i = 0 the search
        // finds miles[1] = 0.3, so user1 is expected.
        for (int i = 0; i < seen.size(); i++) {
            double expected = i + 0.3;
            int user = 0;
            while (Math.abs(miles[user] - expected) > 1e-9) user++;
            assertEquals("user" + user + "@example.com", seen.get(i).getUserName());
            // The reported distance is the whole mile i. For example, a user at 3.3 miles reads
            // "3".
            assertEquals(i, Integer.parseInt(seen.get(i).getDistance()));
        }
    }

    @Test
    public void placesSearchKeepsToTheRadiusNearestFirstAndPagesByItsNextLink() throws IOException {
        // Places go through a separate service from the app's own API.
        ApiInterface places = RestApiForRestaurants.createService(ApiInterface.class);
        // "r=3000" restricts the search to 3000 metres around the point. "size" caps each page at
        // two items.
        HereResponse first = places.getRestaurants(form("in", "40.75,-73.99;r=3000", "cat", "restaurant", "size", "2",
                "app_id", "x", "app_code", "y")).execute().body();
        List<Item> items = new ArrayList<>(first.getResults().getItems());
        String next = first.getResults().getNext();
        // Having a next link on the first page means more than two places matched.
        assertNotNull(next);
        while (next != null) {
            HereResponsePagination page = places.getRestaurantsPage(next).execute().body();
            assertTrue(page.getItems().size() <= 2);
            items.addAll(page.getItems());
            // Each page must hand on a different link, which is what lets the loop end when next
            // becomes null.
            assertNotEquals(next, page.getNext());
            next = page.getNext();
        }
        List<String> titles = new ArrayList<>();
        for (Item item : items) titles.add(item.getTitle());
        // within 3 km of the point, nearest first; the Brooklyn one (about 8 km away) is left out
        assertEquals(List.of("Corner Slice", "Noodle Lane", "Bluebird Diner", "Riverside Grill"), titles);
        // Position element 0 of the nearest place is its latitude, compared to within 0.0001
        // degrees.
        assertEquals(40.7505f, (float) items.get(0).getPosition().get(0), 0.0001f);
    }
}
