/*
 * Runs a single quiz game screen in which the player answers up to sixteen multiple-choice
 * questions drawn from XML assets, with sound, prize images and three one-shot hints.
 * setQuestions() picks an unused random question from the file for the current level, fills the
 * question text and four buttons, records the correct text in CorrectAnswer and advances count1.
 * checkanswer() compares the tapped button's text with CorrectAnswer: a match schedules the next
 * setQuestions(), and a miss blinks the right button, resets count1 and usedIndices and returns to
 * MainActivity. The hint handlers removetwo(), jamhour() and phone() read the same button texts
 * and CorrectAnswer, and removetwo() leaves flags in w1..w4 that jamhour() uses to pick its chart.
 * Handler delays on the main thread set the timing of every reveal, blink and screen change.
 */
package com.example.zouz.millionwinner;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class PlayGame extends ActionBarActivity {
    /**
     * Voice clip for the current question; setQuestions() replaces it each time and a wrong answer
     * replaces it with the losing sound.
     */
    MediaPlayer mediaPlayer;
    /**
     * Looping background music, recreated by setQuestions() and mutespeaker() and stopped as soon
     * as an answer is chosen.
     */
    MediaPlayer mediaon;
    /**
     * Music played while an answer is being revealed; checkanswer() releases the previous one
     * before creating the next.
     */
    MediaPlayer waitmusic;
    private InterstitialAd mInterstitialAd;
    /**
     * Text of the correct choice for the question on screen, compared by string equality against
     * button texts; it is only overwritten when a child element carries a="1", so a question
     * without one keeps the previous value.
     */
    String CorrectAnswer = "";
    /**
     * Question indices already drawn within the current difficulty file, stored at slot count1 and
     * cleared on a file change or a loss.
     */
    Number[] usedIndices = new Number[100];
    private AdView mAdView;
    /**
     * Number of questions shown so far. setQuestions() reads it before incrementing, so it works
     * as the level of the question being built, and elsewhere it is one past that level.
     */
    int count1 = 0;
    /**
     * Flags set in pairs by removetwo() to record which layout the remove-two hint left, read by
     * jamhour() and cleared by setQuestions().
     */
    int w1=0,w2=0, w3 = 0, w4=0;
    /**
     * 0 while sound is on, 1 while muted; toggled only by mutespeaker().
     */
    int muteflag=0 ;
    String username ;
    /** Releases a hint's sound once it has played. */
    final MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) { mp.release(); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID");


        // The launching intent must carry a "username" extra, because getStringExtra returns null
        // when it is absent and toString() would then throw.
        String m = getIntent().getStringExtra("username");
        username = m.toString();
        // count1 is 0 here, so this first call uses questions.xml and the start sound.
        setQuestions();
    }

    /**
     * Shows a short toast built from the base context.
     */
    void displaytoast(String t)
    {
        Toast toast=Toast.makeText(getBaseContext(), t, Toast.LENGTH_SHORT);
        toast.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_play_game, menu);
        return true;
    }

    /**
     * Prepares the next question. It runs at start-up and 4000 ms after each correct answer, and
     * the level-dependent choices below all read count1 before it is incremented near the end.
     */
    public void setQuestions()
    {
        // Clears the remove-two flags so that jamhour() on this question sees the full four-choice
        // case.
        w4=0;w3 = 0;w2=0;w1 = 0;

        TextView tex1 = (TextView) findViewById(R.id.textView4);
        TextView tex2 = (TextView) findViewById(R.id.textView5);
        TextView tex3 = (TextView) findViewById(R.id.textView6);
        TextView tex4 = (TextView) findViewById(R.id.textView7);

        // Shows again the labels that removetwo() may have hidden for the previous question.
        tex1.setVisibility(View.VISIBLE);
        tex2.setVisibility(View.VISIBLE);
        tex3.setVisibility(View.VISIBLE);
        tex4.setVisibility(View.VISIBLE);

        // A new player is created on every call and the one before it is released. It loops for
        // counts 0 to 4 unless the speaker is muted, and is stopped at 5.
        if (mediaon != null) mediaon.release();
        mediaon = MediaPlayer.create(this, R.raw.firstmusic);
        if(count1>=0 &&count1<5 && muteflag == 0) {mediaon.start(); mediaon.setLooping(true);}
        if(count1==5) {mediaon.stop();}

        ImageView prizeImage =  (ImageView)findViewById(R.id.imageView3);
        Button choice1 = (Button) findViewById(R.id.button1);
        Button choice2 = (Button) findViewById(R.id.button2);
        Button choice3 = (Button) findViewById(R.id.button3);
        Button choice4 = (Button) findViewById(R.id.button4);
        // Re-enables the buttons that checkanswer() disabled and removetwo() may have disabled;
        // their text is overwritten below when the parse succeeds.
        choice1.setEnabled(true);
        choice2.setEnabled(true);
        choice3.setEnabled(true);
        choice4.setEnabled(true);

        // The last question's sound is released. Default sound for counts above 15, where no
        // branch replaces it and no prize image is set.
        if (mediaPlayer != null) mediaPlayer.release();
        if (count1 > 15) mediaPlayer = MediaPlayer.create(this, R.raw.soundstart);
        // One voice clip per level, with levels 1 to 15 also swapping the prize image. For
        // example, count1 = 4 plays sarou500ryal and shows list1_400, and count1 = 0 leaves the
        // image the layout already has.
        if(count1 == 0)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.soundstart);
        }
        else if(count1 == 1)
        {
            prizeImage.setImageResource(R.drawable.list1_1);
            mediaPlayer = MediaPlayer.create(this, R.raw.rayal100sarou);
        }
        else if(count1 == 2)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.ryal200r);
            prizeImage.setImageResource(R.drawable.list1_200);
        }
        else if(count1 == 3)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou300ryal);
            prizeImage.setImageResource(R.drawable.list1_300);
        }
        else if(count1 == 4)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou500ryal);
            prizeImage.setImageResource(R.drawable.list1_400);
        }
        else if(count1 == 5)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou1000ryal);
            prizeImage.setImageResource(R.drawable.list1_1000);
        }
        else if(count1 == 6)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.ryal2000);
            prizeImage.setImageResource(R.drawable.list1_2000);
        }
        else if(count1 == 7)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou4000);
            prizeImage.setImageResource(R.drawable.list1_4000);
        }
        else if(count1 == 8)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.ryal8000);
            prizeImage.setImageResource(R.drawable.list1_8000);
        }
        else if(count1 == 9)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.wsol16ryal);
            prizeImage.setImageResource(R.drawable.list1_16000);
        }
        else if(count1 == 10)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou32ryal);
            prizeImage.setImageResource(R.drawable.list1_32000);
        }
        else if(count1 == 11)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou64alfryal);
            prizeImage.setImageResource(R.drawable.list1_64000);
        }
        else if(count1 == 12)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.jwabsa7125ryal);
            prizeImage.setImageResource(R.drawable.list1_125000);
        }
        else if(count1 == 13)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sarou250alf2);
            prizeImage.setImageResource(R.drawable.list1_250000);
        }
        else if(count1 == 14)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.alf500ryal);
            prizeImage.setImageResource(R.drawable.list1_500000);
        }
        else if(count1 == 15)
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.rb7tlmillion);
            prizeImage.setImageResource(R.drawable.list1_1000000);
        }

        mediaPlayer.start(); // no need to call prepare();
        // using start()
        // without prepare().

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Parse the input
            Document document = builder.parse(getAssets().open("questions.xml"));

            // Entering a new file at 5 or 10 allows indices used in the file before to be drawn again.
            if (count1 == 5 || count1 == 10) {
                Arrays.fill(usedIndices, null);
            }
            // Selects the file by level: 0 to 4 use questions.xml, 5 to 9 use questions_medium.xml
            // and 10 to 15 use question_hard.xml. Above 15 no branch matches, and the document
            // parsed just above is used; for example, count1 = 7 reads the medium file.
            if (count1 <= 4) {
                System.out.println("karimlevel1");
                document = builder.parse(getAssets().open("questions.xml"));
            } else if (count1 > 4 && count1 <= 9) {
                System.out.println("karimlevel2");
                document = builder.parse(getAssets().open("questions_medium.xml"));
            } else if (count1 >=10 && count1 <=15){
                System.out.println("karimlevel3");
                document = builder.parse(getAssets().open("question_hard.xml"));

            }

            // Each element named "Questions" in the chosen file is one candidate question.
            org.w3c.dom.NodeList questionList = document.getElementsByTagName("Questions");

            Random rand = new Random();
            // Draws an index from 0 up to one less than the element count; an empty list makes
            // nextInt throw IllegalArgumentException, which none of the catch blocks below
            // handles.
            int randomNum = rand.nextInt(questionList.getLength());
            System.out.println(count1 + " test");

            // Level 15 is the last prize, so besides building the question this shows the winner's
            // name and image and, 8000 ms later, starts MainActivity whatever the player does.
            if(count1 == 15)
            {
                System.out.println(count1+ " karimcount");
                TextView t1 = (TextView)findViewById(R.id.textView8);
                ImageView Iview = (ImageView)findViewById(R.id.imageView8);
                t1.setVisibility(View.VISIBLE);
                Iview.setVisibility(View.VISIBLE);
                t1.setText(username);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // This method will be executed once the timer is over
                        // Start your app main activity
                        Intent po = new Intent(PlayGame.this ,MainActivity.class);
                        startActivity(po);
                    }
                }, 8000);

            }

            System.out.println("count" + count1);
            // Redraws until the index is not among those stored since the last reset. randomNum is
            // boxed to an Integer, which equals the Integers stored earlier, and the loop can only
            // finish while the file has more entries than indices already used.
            while (Arrays.asList(usedIndices).contains(randomNum)) {
                System.out.println("common");
                System.out.println(questionList.getLength());
                randomNum = rand.nextInt(questionList.getLength());

                System.out.println(randomNum);
            }
            System.out.println("good");

            // Records the pick at slot count1 and then advances the level; after the first
            // question, for example, slot 0 holds the index and count1 is 1.
            usedIndices[count1] = randomNum;
            count1++;

            // The node of the question picked.
            org.w3c.dom.Node p = questionList.item(randomNum);

            // Only element nodes are read; anything else leaves the screen showing the previous
            // texts, although count1 has already advanced.
            if (p.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                int k = 0;
                org.w3c.dom.Element question = (org.w3c.dom.Element) p;

                org.w3c.dom.NodeList childList = question.getChildNodes();
                // Walks the question's child elements in document order. Whitespace text nodes are
                // skipped by the element check, so only element children fill the screen.
                for (int j = 0; j < childList.getLength(); j++) {
                    org.w3c.dom.Node n = childList.item(j);
                    if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        org.w3c.dom.Element element = (org.w3c.dom.Element) n;
                        // getAttribute returns an empty string when the attribute is absent, so
                        // only an explicit a="1" marks the correct choice.
                        String a = element.getAttribute("a");
                        if (a.equals("1")) {
                            CorrectAnswer = element.getTextContent();
                        }
                        TextView questionText = (TextView) findViewById(R.id.textView);
                        // The "question" element fills the question text, and each other element
                        // in turn fills the next button.
                        if (element.getTagName().equals("question")) {
                            questionText.setText(element.getTextContent());
                        } else {
                            // k counts the choice elements seen so far, so the first four go to
                            // buttons 1 to 4 in order and any fifth is not shown.
                            if (k == 0)
                                choice1.setText(element.getTextContent());
                            if (k == 1)
                                choice2.setText(element.getTextContent());
                            if (k == 2)
                                choice3.setText(element.getTextContent());
                            if (k == 3)
                                choice4.setText(element.getTextContent());
                            k++;

                        }
                        System.out.println("question:" + "no" + a + "=:" + CorrectAnswer + "te " + element.getTagName() + " - - " + element.getTextContent());
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        mediaon.stop();
         finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The players still held are released with the screen.
        mediaon.release();
        mediaPlayer.release();
        if (waitmusic != null) waitmusic.release();
        super.onDestroy();
    }
    /**
     * Remove-two hint: it finds the button whose text equals CorrectAnswer, blanks and disables
     * two buttons, hides two labels and sets the matching pair of w flags. If no button matches,
     * only the icon is hidden and the sound plays.
     */
    public void removetwo(View v)
    {

        MediaPlayer removeTwoSound = MediaPlayer.create(this, R.raw.ejabtan7azef);


        TextView tex1 = (TextView) findViewById(R.id.textView4);
        TextView tex2 = (TextView) findViewById(R.id.textView5);
        TextView tex3 = (TextView) findViewById(R.id.textView6);
        TextView tex4 = (TextView) findViewById(R.id.textView7);

        ImageView im = (ImageView) findViewById(R.id.imageView4);
        // Hiding the icon keeps this hint from being used a second time.
        im.setVisibility(View.GONE);

        Button v1 = (Button) findViewById(R.id.button1);
        Button v2 = (Button) findViewById(R.id.button2);
        Button v3 = (Button) findViewById(R.id.button3);
        Button v4 = (Button) findViewById(R.id.button4);


        String n1 = v1.getText().toString();
        String n2 = v2.getText().toString();
        String n3 = v3.getText().toString();
        String n4 = v4.getText().toString();

        System.out.println(" n1:" + n1 + " n2:" + n2 + " n3:" + n3 + " n4:" + n4);

        // Each branch records its own flag pair (w1+w3, w3+w4, w2+w3 or w2+w4), and jamhour() maps
        // each pair to a separate chart, so the two must be kept in step.
        if (n1.equals(CorrectAnswer)) {
            tex1.setVisibility(View.GONE);
            tex3.setVisibility(View.GONE);
            v2.setEnabled(false);
            w1 = 1;
            w3 = 1;
            v2.setText("");
            v4.setEnabled(false);
            v4.setText("");

        } else if (n2.equals(CorrectAnswer)) {

            tex4.setVisibility(View.GONE);
            tex3.setVisibility(View.GONE);
            v3.setEnabled(false);
            v3.setText("");
            v4.setText("");
            v4.setEnabled(false);
            w3 = 1;
            w4 = 1;
        } else if (n3.equals(CorrectAnswer)) {

            tex2.setVisibility(View.GONE);
            tex3.setVisibility(View.GONE);
            v1.setEnabled(false);
            v1.setText("");
            v4.setText("");
            v4.setEnabled(false);
            w2 = 1;
            w3 = 1;
        } else if (n4.equals(CorrectAnswer)) {
            tex2.setVisibility(View.GONE);
            tex4.setVisibility(View.GONE);
            v1.setEnabled(false);
            v1.setText("");
            v3.setText("");
            v3.setEnabled(false);
            w2 = 1;
            w4 = 1;
        }
        // The shared listener releases this player when its clip ends, since no field keeps a
        // reference to it.
        removeTwoSound.setOnCompletionListener(release);
        removeTwoSound.start();
    }
    /**
     * Audience hint: it hides its icon, shows a placeholder chart and plays a sound, then after
     * 5000 ms swaps in a chart chosen from CorrectAnswer and the w flags, and hides the chart at
     * 9000 ms.
     */
    public void jamhour(View v)
    {

        ImageView image = (ImageView) findViewById(R.id.imageView6);
        final ImageView chart = (ImageView) findViewById(R.id.imageView7);
        int splashingTime = 5000;
        image.setVisibility(View.GONE);
        Button v1 = (Button) findViewById(R.id.button1);
        Button v2 = (Button) findViewById(R.id.button2);
        Button v3 = (Button) findViewById(R.id.button3);
        Button v4 = (Button) findViewById(R.id.button4);
        // Button texts are captured now, when the hint is used, and compared later inside the
        // delayed runnable.
        final String b1 = v1.getText().toString();
        final String b2 = v2.getText().toString();
        final String b3 = v3.getText().toString();
        final String b4 = v4.getText().toString();
        chart.setImageResource(R.drawable.echart);

        System.out.println("karim" + CorrectAnswer);
        MediaPlayer audienceSound = MediaPlayer.create(this, R.raw.jamhourmusic);
        audienceSound.setOnCompletionListener(release);
        audienceSound.start();



        new Handler().postDelayed(new Runnable() {
            public void run() {
                // With all flags clear, all four choices are present and the chart depends on
                // which button holds the answer. Otherwise the pair removetwo() set decides; for
                // example, w1 = 1 and w3 = 1 shows chartonly42.
                if (w1 == 0 && w2 == 0 && w3 == 0 && w4 == 0) {
                    if (b1.equals(CorrectAnswer)) {
                        System.out.println("karim1111" + CorrectAnswer);
                        chart.setImageResource(R.drawable.chartno2);
                    } else if (b2.equals(CorrectAnswer))
                    {
                        System.out.println("karim2222" + CorrectAnswer);
                        chart.setImageResource(R.drawable.rchart1);
                    } else if (b3.equals(CorrectAnswer)) {
                        System.out.println("karim3333" + CorrectAnswer);
                        chart.setImageResource(R.drawable.jamhourt2);
                    } else if (b4.equals(CorrectAnswer)) {
                        System.out.println("karim4444" + CorrectAnswer);
                        chart.setImageResource(R.drawable.jamhourchart3);
                    }
                } else if (w1 ==1 && w3 == 1)
                {chart.setImageResource(R.drawable.chartonly42);}
                else if( w3 == 1 && w4 == 1)
                {chart.setImageResource(R.drawable.chartonly12); }
                else if( w2 == 1 && w3 == 1)
                {chart.setImageResource(R.drawable.chartonly14);}
                else if(w2 == 1 && w4 == 1)
                {chart.setImageResource(R.drawable.chartonly13);}
            }

        }
                , splashingTime);
        new Handler().postDelayed(new Runnable()
        {
            public void run() {
                // Runs 4000 ms after the chart swap, so the result stays on screen for that long.
                chart.setVisibility(View.GONE);
            }
        }
                , 9000);

    }
    /**
     * Phone hint: it plays a call video, hides its icon, and at 9000 ms replaces the video with a
     * text line chosen by which button holds CorrectAnswer; the text is hidden again at 14000 ms.
     */
    public void phone(View v)
    {
        final VideoView vview = (VideoView) findViewById(R.id.videoView2);
        vview.setVisibility(View.VISIBLE);
        // The video is addressed by its raw resource id in this package.
        String UrlPath = "android.resource://" + getPackageName() + "/" + R.raw.phonecall;
        vview.setVideoURI(Uri.parse(UrlPath));
        vview.start();

        ImageView image = (ImageView) findViewById(R.id.imageView5);
        final TextView quest = (TextView) findViewById(R.id.textView3);
        Button v1 = (Button) findViewById(R.id.button1);
        Button v2 = (Button) findViewById(R.id.button2);
        Button v3 = (Button) findViewById(R.id.button3);
        Button v4 = (Button) findViewById(R.id.button4);
        final String h1 = v1.getText().toString();
        final String h2 = v2.getText().toString();
        final String h3 = v3.getText().toString();
        final String h4 = v4.getText().toString();
        image.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                quest.setVisibility(View.VISIBLE);
                vview.setVisibility(View.GONE);
                // Button texts were captured when the hint was used, so the line shown follows the
                // question on screen at that moment.
                if (h1.equals(CorrectAnswer)) {
                    quest.setText("اعتقد الجواب رقم 2");
                } else if (h2.equals(CorrectAnswer)) {
                    quest.setText("اعتقد الجواب رقم  1");
                } else if(h3.equals(CorrectAnswer)) {
                    quest.setText("اعتقد الجواب رقم 4");
                } else if (h4.equals(CorrectAnswer)) {
                    quest.setText("اعتقد الجواب  رقم 3");
                }
            }


        }
                , 9000);
        new Handler().postDelayed(new Runnable()
        {
            public void run() {
                quest.setVisibility(View.GONE);
            }
        }
                , 14000);

    }
    /**
     * Handles a tap on any of the four choice buttons; the tapped view must be a Button because it
     * is cast directly.
     */
    public void checkanswer(final View v) {
        // Releases the previous wait music before a new one is created, so only one is held at a
        // time.
        if (waitmusic != null) waitmusic.release();
        waitmusic = MediaPlayer.create(this, R.raw.waitmusic);
        waitmusic.start();
        final Button b = (Button) v;
        mediaon.stop();
        b.setBackgroundResource(R.drawable.selectedanswer2);

        String selectedanswer = b.getText().toString();



        final Button choice1 = (Button) findViewById(R.id.button1);
        final Button choice2 = (Button) findViewById(R.id.button2);
        final Button choice3 = (Button) findViewById(R.id.button3);
        final Button choice4 = (Button) findViewById(R.id.button4);
        // Disables all choices so a second tap cannot start another reveal while this one is
        // pending; setQuestions() re-enables them.
        choice1.setEnabled(false);
        choice2.setEnabled(false);
        choice3.setEnabled(false);
        choice4.setEnabled(false);

        // Texts are captured now because the runnables below run after delays.
        final String txtchoice1 = choice1.getText().toString();
        final String txtchoice2 = choice2.getText().toString();
        final String txtchoice3 = choice3.getText().toString();
        final String txtchoice4 = choice4.getText().toString();




        int splashingTime = 2000;

        // At 2000 ms the button holding the correct answer turns green, whichever was chosen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (txtchoice1.equals(CorrectAnswer)) {
                    choice1.setBackgroundResource(R.drawable.correctanswer);
                   } else if (txtchoice2.equals(CorrectAnswer))
                {
                    choice2.setBackgroundResource(R.drawable.correctanswer);
                }
                else if(txtchoice3.equals(CorrectAnswer))
                {
                    choice3.setBackgroundResource(R.drawable.correctanswer);

                }
                else if(txtchoice4.equals(CorrectAnswer))
                {
                    choice4.setBackgroundResource(R.drawable.correctanswer);

                }
            }
        }
                , splashingTime);


        // The comparison uses the button's current text, so a button blanked by removetwo() can
        // never match.
        if (selectedanswer.equals(CorrectAnswer)) {


            // At 4000 ms, 2000 ms after the green highlight, the chosen button's background is
            // reset and the next question is built.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    b.setBackgroundResource(R.drawable.question);
                    setQuestions();
                }
            }
                    , 4000);

        }
        else
        {
            // A wrong answer silences the voice, background and wait players before the blinking
            // and the losing sound.
            mediaPlayer.stop();
            mediaon.stop();
            waitmusic.stop();
            // Blink schedule for a wrong answer. Each of 6 cycles posts off at delay and on at
            // delay+200, so 1000 ms grows to 1000 + 6 * 400 = 3400 ms.
            int delay=1000;
            // blink the correct answer
            if (txtchoice1.equals(CorrectAnswer)) {

                for(int k=0;k<6;k++){
                // delay is read when postDelayed is called, so each runnable keeps its own time even
                // though delay keeps growing.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        choice1.setBackgroundResource(R.drawable.question);

                    }
                }
                        , delay);
                    delay += 200;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        choice1.setBackgroundResource(R.drawable.correctanswer);
                    }
                }
                        , delay);
                delay += 200;
                    }
            }
            else if (txtchoice2.equals(CorrectAnswer))
            {
                for(int k=0;k<6;k++) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            choice2.setBackgroundResource(R.drawable.question);
                        }
                    }
                            , delay);
                    delay += 200;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            choice2.setBackgroundResource(R.drawable.correctanswer);
                        }
                    }
                            , delay);
                    delay += 200;
                }
            }
            else if (txtchoice3.equals(CorrectAnswer))
            {
                for(int k=0;k<6;k++) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            choice3.setBackgroundResource(R.drawable.question);

                        }
                    }
                            , delay);
                    delay += 200;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            choice3.setBackgroundResource(R.drawable.correctanswer);
                        }
                    }
                            , delay);
                    delay += 200;
                }
            }
            else if (txtchoice4.equals(CorrectAnswer))
            {
                for(int k=0;k<6;k++) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            choice4.setBackgroundResource(R.drawable.question);

                        }
                    }
                            , delay);
                    delay += 200;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            choice4.setBackgroundResource(R.drawable.correctanswer);
                        }
                    }
                            , delay);
                    delay += 200;
                }
            }


            // The question voice is released and the field is reused for the losing clip, which
            // onDestroy() releases later.
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.jawb8alat);
            ImageView prizeImage = (ImageView) findViewById(R.id.imageView3);
            ImageView removeTwoIcon = (ImageView) findViewById(R.id.imageView4);
            ImageView phoneIcon = (ImageView) findViewById(R.id.imageView5);

            // Disables the prize and hint images so no hint can be used during the exit delay.
            prizeImage.setEnabled(false);
            removeTwoIcon.setEnabled(false);
            phoneIcon.setEnabled(false);


            // count1 has already been advanced, so 6 to 9 means the missed question was at levels
            // 5 to 8, and the image falls back to list1_1000.
            if(count1>5 && count1 < 10) {

                prizeImage.setImageResource(R.drawable.list1_1000);

            }
            mediaPlayer.start();
            // Resetting the level and the used indices means a later setQuestions() starts again
            // at the easy file with every index available.
            count1=0;
            Arrays.fill(usedIndices, null);
            // The exit waits a second past the last blink; for example, 3400 + 1000 = 4400 ms.
            delay +=1000;
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    Intent i = new Intent(PlayGame.this, MainActivity.class);
                    startActivity(i);
                }
            }
                    , delay);
            // An interstitial ad request is made after every wrong answer.
            mInterstitialAd.loadAd((new AdRequest.Builder()).build());
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Speaker button handler: it stops the background loop in either direction and flips muteflag.
     */
    public void mutespeaker(View v)
    {

        // mediaon is set in onCreate() through setQuestions(), so it is non-null whenever this
        // button can be tapped.
        mediaon.stop();
        ImageView image1 = (ImageView) findViewById(R.id.imageView9);

        // Toggles the speaker icon and muteflag, which setQuestions() reads. Unmuting during
        // counts 1 to 5, the questions that have music, starts it again.
        if(muteflag == 0) {
            image1.setImageResource(R.drawable.speakeroff);
            muteflag = 1;

        }
        else {image1.setImageResource(R.drawable.speakeron); muteflag = 0;
            if (count1 >= 1 && count1 <= 5) {
                // The stopped player is released and a new one is created, because a stopped
                // MediaPlayer cannot be started again without being prepared.
                mediaon.release();
                mediaon = MediaPlayer.create(this, R.raw.firstmusic);
                mediaon.start(); mediaon.setLooping(true);
            }
        }


    }
}
