/*
 * Plays PlayGame under Robolectric the way a player would. Each test types a name on MainActivity
 * and taps play, then builds PlayGame from the intent that click produced. It clicks views and
 * moves the main looper's clock forward to step through the game's timed changes. A create
 * listener records every MediaPlayer made, so tests can check which raw sound is playing and that
 * spent players were released. The right answer is found by matching button texts against the
 * game's CorrectAnswer field, and the question is found by matching its text in the asset XML
 * files.
 */
package com.example.zouz.millionwinner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Each job played from MainActivity, as a player would, with the main looper run through the delays. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
    /**
     * Index k used throughout the tests runs from button1 at 0 to button4 at 3, and LABELS uses
     * the same indices.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
    /** The label beside each button: button2 = 1, button1 = 2, button4 = 3, button3 = 4. */
    private static final int[] LABELS = {R.id.textView5, R.id.textView4, R.id.textView7, R.id.textView6};
    /**
     * start() empties this list, so it holds only players made after PlayGame is built, never ones
     * from an earlier screen.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Kept so a test can later drive the same activity through pause, stop and destroy.
     */
    private ActivityController<PlayGame> screen;

    /**
     * Runs before each test, so the media info and the create listener are set afresh every time.
     */
    @Before
    public void sounds() {
        // In place of the device's decoder: every sound is a clip of a minute, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Records each player as it is made, so playing() and assertReleasedBut() can inspect
        // players the activity never exposes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private PlayGame start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.editText)).setText("Karim");
        // The click runs MainActivity.play, which puts the typed name in the "username" extra;
        // Robolectric queues the intent on the shadow instead of launching it.
        main.findViewById(R.id.button).performClick();
        // Reusing the queued intent means PlayGame gets exactly the extras MainActivity built.
        Intent started = shadowOf(main).getNextStartedActivity();
        players.clear();
        // setup() takes the activity through create, start and resume before returning, so the
        // first question and its sounds are already in place.
        screen = Robolectric.buildActivity(PlayGame.class, started).setup();
        return screen.get();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock and runs every message due within that span, so
        // posted delays fire here instead of in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int drawn(Drawable d) {
        // Yields the R.drawable id the drawable was loaded from, which is what every background
        // and image check compares.
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * A player counts only if its source is that raw resource and it is in STARTED state; a
     * paused, stopped or released player does not count.
     */
    private boolean playing(int sound) {
        for (MediaPlayer p : players) {
            if (shadowOf(p).getSourceResId() == sound && shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) return true;
        }
        return false;
    }

    /** Every player made for this screen is released, except those it still holds. */
    private void assertReleasedBut(MediaPlayer... held) {
        for (MediaPlayer p : players) {
            // With no arguments nothing is skipped, so every recorded player must have reached
            // END, the state after release().
            if (!Arrays.asList(held).contains(p)) {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
            }
        }
    }

    private static Button button(PlayGame g, int k) {
        return (Button) g.findViewById(BUTTONS[k]);
    }

    private static String text(PlayGame g, int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first index, 0 to 3, whose text equals CorrectAnswer; if no button matches, the
     * test fails at once.
     */
    private static int right(PlayGame g) {
        for (int k = 0; k < 4; k++) {
            if (button(g, k).getText().toString().equals(g.CorrectAnswer)) return k;
        }
        throw new AssertionError("no button shows " + g.CorrectAnswer);
    }

    /** Swaps two choices so that the right answer stands on button k. */
    private static void moveRight(PlayGame g, int k) {
        // The source button is read before any text changes. If k already holds the answer, both
        // writes set the answer again, so nothing moves.
        Button from = button(g, right(g));
        CharSequence other = button(g, k).getText();
        button(g, k).setText(g.CorrectAnswer);
        from.setText(other);
    }

    private static void answerRight(PlayGame g) {
        button(g, right(g)).performClick();
        // 4000 ms covers both 2000 ms steps: the answer turns to correctanswer, and then the next
        // question loads.
        idle(4000);
    }

    /** The question on screen as it stands in the asset file, or null when the file lacks it. */
    private static Element shown(PlayGame g, String file) throws Exception {
        // The file is parsed afresh on each call; each Questions element carries one question
        // child and its answer children.
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(g.getAssets().open(file)).getElementsByTagName("Questions");
        for (int i = 0; i < list.getLength(); i++) {
            Element q = (Element) list.item(i);
            // Only the text in textView is compared, and the first match in file order is
            // returned.
            if (q.getElementsByTagName("question").item(0).getTextContent().equals(text(g, R.id.textView))) return q;
        }
        return null;
    }

    private static void assertStarted(PlayGame g, Class<?> activity) {
        // Robolectric gives null when nothing was started, so this line then fails with an
        // exception rather than an assertion message.
        assertEquals(activity.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startOpensTheFirstEasyQuestionWithTheNameAndMusic() throws Exception {
        PlayGame g = start();
        assertEquals("Karim", g.username);
        NodeList answers = shown(g, "questions.xml").getElementsByTagName("answer");
        for (int k = 0; k < 4; k++) {
            // Compares in file order, so on the first question the four choices must appear on
            // button1 to button4 unshuffled.
            assertEquals(answers.item(k).getTextContent(), button(g, k).getText().toString());
        }
        assertTrue(playing(R.raw.firstmusic));
        assertTrue(g.mediaon.isLooping());
        assertTrue(playing(R.raw.soundstart));
    }

    @Test
    public void rightAnswerLocksChoicesLightsItAndLoadsTheNext() {
        PlayGame g = start();
        String first = text(g, R.id.textView);
        Button tapped = button(g, right(g));
        tapped.performClick();
        // All four choices are disabled the moment one is tapped, before any delay runs.
        for (int k = 0; k < 4; k++) assertFalse(button(g, k).isEnabled());
        assertEquals(R.drawable.selectedanswer2, drawn(tapped.getBackground()));
        idle(2000);
        assertEquals(R.drawable.correctanswer, drawn(tapped.getBackground()));
        idle(2000);
        assertFalse(first.equals(text(g, R.id.textView)));
        assertEquals(R.drawable.question, drawn(tapped.getBackground()));
        assertTrue(tapped.isEnabled());
    }

    @Test
    public void levelsTakeTheirFileAndPrizeWithNoRepeatWithinALevel() throws Exception {
        // Entry 0 is never checked because no prize is shown before the first answer; prizes[n] is
        // expected after n right answers.
        int[] prizes = {0, R.drawable.list1_1, R.drawable.list1_200, R.drawable.list1_300, R.drawable.list1_400,
                R.drawable.list1_1000, R.drawable.list1_2000, R.drawable.list1_4000, R.drawable.list1_8000,
                R.drawable.list1_16000, R.drawable.list1_32000, R.drawable.list1_64000, R.drawable.list1_125000,
                R.drawable.list1_250000, R.drawable.list1_500000, R.drawable.list1_1000000};
        // sounds[step] is the clip expected while question step + 1 is on screen.
        int[] sounds = {R.raw.soundstart, R.raw.rayal100sarou, R.raw.ryal200r, R.raw.sarou300ryal,
                R.raw.sarou500ryal, R.raw.sarou1000ryal, R.raw.ryal2000, R.raw.sarou4000, R.raw.ryal8000,
                R.raw.wsol16ryal, R.raw.sarou32ryal, R.raw.sarou64alfryal, R.raw.jwabsa7125ryal,
                R.raw.sarou250alf2, R.raw.alf500ryal, R.raw.rb7tlmillion};
        PlayGame g = start();
        ImageView prize = (ImageView) g.findViewById(R.id.imageView3);
        Set<String> level = new HashSet<>();
        // Sixteen questions: steps 0 to 4 come from questions.xml, 5 to 9 from the medium file and
        // 10 to 15 from the hard one. For example, step 7 is the third medium question and expects
        // list1_4000.
        for (int step = 0; step < 16; step++) {
            // Clearing at each level start means a question may repeat across levels but not
            // within one.
            if (step == 5 || step == 10) level.clear();
            String file = step < 5 ? "questions.xml" : step < 10 ? "questions_medium.xml" : "question_hard.xml";
            assertNotNull("question " + (step + 1) + " from " + file, shown(g, file));
            assertTrue("repeated: " + text(g, R.id.textView), level.add(text(g, R.id.textView)));
            if (step > 0) assertEquals(prizes[step], drawn(prize.getDrawable()));
            assertTrue(playing(sounds[step]));
            // The last question is left unanswered, so the game does not end before the players
            // are checked.
            if (step < 15) answerRight(g);
        }
        assertReleasedBut(g.mediaon, g.mediaPlayer, g.waitmusic);
    }

    @Test
    public void wrongAnswerBlinksFallsBackResetsAndReturnsToStart() {
        PlayGame g = start();
        // After six right answers the prize is list1_2000; the wrong answer below is expected to
        // drop it to list1_1000.
        for (int i = 0; i < 6; i++) answerRight(g);
        Button correct = button(g, right(g));
        // (right + 1) % 4 always picks a wrong button, wrapping from index 3 to 0.
        button(g, (right(g) + 1) % 4).performClick();
        // The counter and every used index are reset at the tap itself, not after the blinking.
        assertEquals(0, g.count1);
        for (Number n : g.usedIndices) assertNull(n);
        assertTrue(playing(R.raw.jawb8alat));
        assertReleasedBut(g.mediaon, g.mediaPlayer, g.waitmusic);
        assertFalse(g.findViewById(R.id.imageView4).isEnabled());
        assertFalse(g.findViewById(R.id.imageView5).isEnabled());
        assertEquals(R.drawable.list1_1000, drawn(((ImageView) g.findViewById(R.id.imageView3)).getDrawable()));
        // Timeline: 1000 ms pause, then six blinks of 200 ms question and 200 ms correctanswer
        // (2400 ms), then 1000 ms more before MainActivity opens, 4400 ms in all.
        idle(1000);
        for (int blink = 0; blink < 6; blink++) {
            assertEquals(R.drawable.question, drawn(correct.getBackground()));
            idle(200);
            assertEquals(R.drawable.correctanswer, drawn(correct.getBackground()));
            idle(200);
        }
        assertNull(shadowOf(g).getNextStartedActivity());
        idle(1000);
        assertStarted(g, MainActivity.class);
    }

    @Test
    public void fiftyFiftyBlanksTwoWrongChoicesAndTheirLabels() {
        // Right answer on button1: button2 and button4 go; button2: 3 and 4; button3: 1 and 4; button4: 1 and 3.
        int[][] blanked = {{1, 3}, {2, 3}, {0, 3}, {0, 2}};
        for (int r = 0; r < 4; r++) {
            PlayGame g = start();
            moveRight(g, r);
            g.findViewById(R.id.imageView4).performClick();
            assertEquals(View.GONE, g.findViewById(R.id.imageView4).getVisibility());
            assertTrue(playing(R.raw.ejabtan7azef));
            for (int k = 0; k < 4; k++) {
                boolean gone = k == blanked[r][0] || k == blanked[r][1];
                assertEquals(!gone, button(g, k).isEnabled());
                // A blanked choice has empty text, not just a disabled button.
                assertEquals(gone, button(g, k).getText().length() == 0);
                assertEquals(gone ? View.GONE : View.VISIBLE, g.findViewById(LABELS[k]).getVisibility());
            }
            // Sixty seconds lets the one-minute clip finish, after which its player is expected to
            // be released.
            idle(60000);
            assertReleasedBut(g.mediaon, g.mediaPlayer);
        }
    }

    @Test
    public void audienceChartFollowsTheAnswerAndTheFiftyFiftyPair() {
        // Row 0 is without fifty-fifty and row 1 is after it; the column is the answer's button
        // index.
        int[][] charts = {
                {R.drawable.chartno2, R.drawable.rchart1, R.drawable.jamhourt2, R.drawable.jamhourchart3},
                {R.drawable.chartonly42, R.drawable.chartonly12, R.drawable.chartonly14, R.drawable.chartonly13}};
        for (int removed = 0; removed < 2; removed++) {
            for (int r = 0; r < 4; r++) {
                PlayGame g = start();
                moveRight(g, r);
                if (removed == 1) g.findViewById(R.id.imageView4).performClick();
                g.findViewById(R.id.imageView6).performClick();
                ImageView chart = (ImageView) g.findViewById(R.id.imageView7);
                assertEquals(View.GONE, g.findViewById(R.id.imageView6).getVisibility());
                assertEquals(R.drawable.echart, drawn(chart.getDrawable()));
                assertTrue(playing(R.raw.jamhourmusic));
                // Expected chart sequence: echart at once, the answer's chart at 5000 ms, hidden
                // by 9000 ms; the remaining 51000 ms run the clip to its end.
                idle(5000);
                assertEquals(charts[removed][r], drawn(chart.getDrawable()));
                idle(4000);
                assertEquals(View.GONE, chart.getVisibility());
                idle(51000);
                assertReleasedBut(g.mediaon, g.mediaPlayer);
            }
        }
    }

    @Test
    public void phoneFriendPlaysTheVideoThenNamesTheAnswersNumber() {
        for (int r = 0; r < 4; r++) {
            PlayGame g = start();
            moveRight(g, r);
            g.findViewById(R.id.imageView5).performClick();
            VideoView video = (VideoView) g.findViewById(R.id.videoView2);
            TextView hint = (TextView) g.findViewById(R.id.textView3);
            assertEquals(View.GONE, g.findViewById(R.id.imageView5).getVisibility());
            assertEquals(View.VISIBLE, video.getVisibility());
            assertEquals("android.resource://" + g.getPackageName() + "/" + R.raw.phonecall,
                    shadowOf(video).getVideoURIString());
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
            // By 9000 ms the video is gone and the hint shows. It ends with the label text beside
            // the right button; for example, with the answer on index 0 that is textView5.
            idle(9000);
            assertEquals(View.GONE, video.getVisibility());
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertTrue(hint.getText().toString().endsWith(text(g, LABELS[r])));
            // The hint is hidden 5000 ms after it appears.
            idle(5000);
            assertEquals(View.GONE, hint.getVisibility());
        }
    }

    @Test
    public void sixteenthQuestionShowsTheWinnerThenTheStart() {
        PlayGame g = start();
        // The winner name stays hidden through fifteen answers; it appears only on reaching the
        // sixteenth question.
        for (int i = 0; i < 15; i++) {
            assertEquals(View.GONE, g.findViewById(R.id.textView8).getVisibility());
            answerRight(g);
        }
        assertEquals("Karim", text(g, R.id.textView8));
        assertEquals(View.VISIBLE, g.findViewById(R.id.textView8).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.imageView8).getVisibility());
        assertNull(shadowOf(g).getNextStartedActivity());
        // The winner screen holds for up to 8000 ms before MainActivity starts.
        idle(8000);
        assertStarted(g, MainActivity.class);
    }

    @Test
    public void speakerMutesTheMusicAcrossQuestionsAndUnmutesIt() {
        PlayGame g = start();
        ImageView speaker = (ImageView) g.findViewById(R.id.imageView9);
        speaker.performClick();
        assertFalse(playing(R.raw.firstmusic));
        assertEquals(R.drawable.speakeroff, drawn(speaker.getDrawable()));
        answerRight(g);
        // Muting must hold across a question change, not just on the current question.
        assertFalse(playing(R.raw.firstmusic));
        speaker.performClick();
        assertEquals(R.drawable.speakeron, drawn(speaker.getDrawable()));
        // Unmuting starts the music again and keeps it looping.
        assertTrue(playing(R.raw.firstmusic));
        assertTrue(g.mediaon.isLooping());
    }

    @Test
    public void backStopsTheMusicClosesGoesHomeAndReleasesTheSounds() {
        PlayGame g = start();
        g.onBackPressed();
        assertFalse(playing(R.raw.firstmusic));
        assertTrue(g.isFinishing());
        Intent home = shadowOf(g).getNextStartedActivity();
        // Back is expected to launch the home screen (ACTION_MAIN with CATEGORY_HOME) as well as
        // finish.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // After destroy no player is held, so every recorded player must be released.
        screen.pause().stop().destroy();
        assertReleasedBut();
    }

    @Test
    public void settingsItemIsConsumed() {
        PlayGame g = start();
        Menu menu = new RoboMenu(g);
        // Both calls are expected to return true, meaning the menu is shown and the settings item
        // is handled.
        assertTrue(g.onCreateOptionsMenu(menu));
        assertTrue(g.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
