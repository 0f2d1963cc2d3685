/*
 * Robolectric tests of the technical-statistics overview (TechnicalParamActivity) and its detail
 * screens, checked against the figures the server computes. overview() opens the overview and
 * waits for its figures. detail() opens one detail screen from it and waits for five rows. row(),
 * texts() and column() read views built by the adapters or shown on a screen. back() plays the
 * lifecycle of returning from a started screen, which the filter tests need after each picker.
 * Some tests reroute an analysis path and call Stats.register(server()) in finally. Others draw
 * charts into bitmaps under native graphics and test single pixels.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.failing;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.server;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonNull;

import galronia.golf.app.ui.BallparkListActivity;
import galronia.golf.app.ui.Detail_OptionsActivity;
import galronia.golf.app.ui.RoundListActivity;
import galronia.golf.app.ui.StartTimeActivity;
import galronia.golf.app.ui.TechnicalParamActivity;
import galronia.golf.app.ui.technology.AvgDetailActivity;
import galronia.golf.app.ui.technology.BunkerDetailActivity;
import galronia.golf.app.ui.technology.FairwayDetailActivity;
import galronia.golf.app.ui.technology.GreenDetailActivity;
import galronia.golf.app.ui.technology.PutterDetailActivity;
import galronia.golf.app.ui.technology.StanderDetailActivity;
import galronia.golf.app.ui.technology.StemDetailActivity;
import galronia.golf.app.ui.technology.Wood1DetailActivity;
import galronia.golf.app.ui.view.AvgHistogramView;
import galronia.golf.app.ui.view.PieView;
import galronia.golf.app.ui.view.StanderHistogramView;
import galronia.golf.app.ui.view.WoodHistogramView;
import galronia.golf.app.util.UIHelper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.Stats;

/** Member 1001's 12 rounds (2026-09-14 to 10-28, four courses), as the statistics screens show them. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /** The overview, opened as the home tab's icon opens it, once its figures are shown. */
    private static TechnicalParamActivity overview() throws Exception {
        // Opens the overview through UIHelper as the logged-in member.
        UIHelper.showTechnicalParamActivity(loggedIn("13800000001", "123456"));
        TechnicalParamActivity screen = next(TechnicalParamActivity.class);
        // The text of avg_tv_3 is empty until the overview's answer has been shown.
        waitFor(() -> !text(screen, R.id.histogram_view_avg_tv_3).isEmpty());
        return screen;
    }

    /**
     * A detail screen opened from its entry in the overview, with its title, once it lists the five
     * latest rounds.
     */
    private static <T extends Activity> T detail(int entry, Class<T> screen, String title) throws Exception {
        // Each call opens a new overview and clicks the entry there.
        click(overview(), entry);
        T detail = next(screen);
        assertEquals(title, detail.getTitle().toString());
        // A detail screen first lists the five latest rounds.
        waitForRows(detail, 5);
        return detail;
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.detail_lv);
    }

    private static void waitForRows(Activity screen, int n) throws Exception {
        // The adapter is null until the first answer, so it is checked before getCount.
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getCount() == n);
    }

    /** The list's row for the round, as its adapter shows it. */
    private static View row(Activity screen, int i) {
        // getView with a null convertView builds a new row straight from the adapter. Any position
        // can be read, whether or not it is laid out.
        return list(screen).getAdapter().getView(i, null, list(screen));
    }

    /** The texts of a row's or a screen's views, joined with spaces. */
    private static String texts(View parent, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // A space goes in only once something has been written. With texts "" and "x", the
            // result is "x", not " x".
            s.append(s.length() > 0 ? " " : "").append(text(parent, id));
        }
        return s.toString();
    }

    private static String texts(Activity screen, int... ids) {
        // Searching the decor view covers the whole window.
        return texts(screen.getWindow().getDecorView(), ids);
    }

    /** A list's texts of one view in every row, joined with spaces. */
    private static String column(ListView lv, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row is built new from the adapter, so rows off screen are included.
            s.append(i > 0 ? " " : "").append(text(lv.getAdapter().getView(i, null, lv), id));
        }
        return s.toString();
    }

    /**
     * The screen that started another comes back to the front when that one has finished, with
     * its result where it was started for one (requestCode 0 or more).
     */
    private static void back(Activity caller, Activity finished, int requestCode) {
        // The finished screen must already have called finish().
        assertTrue(finished.isFinishing());
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The caller is paused, given the result, resumed and left to run its posted work. Only
        // then is the finished screen destroyed, the order in which the caller comes back to the
        // front.
        instrumentation.callActivityOnPause(caller);
        // A negative requestCode skips the result, for a screen that was not started for one.
        if (requestCode >= 0) {
            shadowOf(caller).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        instrumentation.callActivityOnResume(caller);
        // Idling runs the work the caller posted on resuming, such as a new request.
        shadowOf(Looper.getMainLooper()).idle();
        instrumentation.callActivityOnDestroy(finished);
    }

    /** The view drawn into a bitmap of its size. */
    private static Bitmap drawn(View chart) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * An empty answer to a tab keeps the screen's figures, and a failed one keeps them and says so.
     */
    private static void keepsItsFiguresOnAnEmptyOrFailedAnswer(Activity screen, String path, int figure)
            throws Exception {
        // The figure's text before both answers, compared at the end.
        String shown = text(screen, figure);
        AtomicInteger asked = new AtomicInteger();
        // An empty answer that counts the requests.
        server().route(path, r -> {
            asked.incrementAndGet();
            return JsonNull.INSTANCE;
        });
        // Clicking one tab sends a request, answered with nothing.
        click(screen, R.id.avg_detail_tv_10);
        waitFor(() -> asked.get() == 1);
        failing(path);
        // A second tab is clicked while the path fails, which must bring the failure toast.
        click(screen, R.id.avg_detail_tv_15);
        waitForToast("请求数据失败！");
        // Both answers left the figure as it was.
        assertEquals(shown, text(screen, figure));
    }

    /** Picks a day on the date picker the row opens; answers the picker. */
    private static StartTimeActivity pickDate(Detail_OptionsActivity options, int row, int year, int month, int day)
            throws Exception {
        // The row starts the date picker, and the values are set on its three wheels before
        // confirming.
        click(options, row);
        StartTimeActivity picker = next(StartTimeActivity.class);
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(day);
        click(picker, R.id.detail_option_tv_ok);
        // Request code 300 goes back for the start-date row and 400 for the end date, so the
        // options screen sees the code it used.
        back(options, picker, row == R.id.detail_options_rl_startDate ? 300 : 400);
        // The picker is returned so a test can check its title.
        return picker;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overviewShowsAllRoundsInItsEightCharts() throws Exception {
        TechnicalParamActivity screen = overview();
        assertEquals("技术统计", screen.getTitle().toString());
        // The personal and all-member average strokes.
        assertEquals("80.2 92.3", texts(screen, R.id.histogram_view_avg_tv_3, R.id.histogram_view_avg_tv_4));
        assertEquals("279 280 235 229", texts(screen, R.id.histogram_view_wood_tv_3, R.id.histogram_view_wood_tv_4,
                R.id.histogram_view_wood_tv_5, R.id.histogram_view_wood_tv_6));
        assertEquals("1.9", text(screen, R.id.histogram_view_putter_tv));
        assertEquals("3.38 4.46 5.52", texts(screen, R.id.histogram_view_stander_tv_3,
                R.id.histogram_view_stander_tv_4, R.id.histogram_view_stander_tv_5));
        // Fairway percentages, green rates and the bunker rate are all shown as percentages.
        assertEquals("72% 28.0% 48.6% 51.4% 27.3%", texts(screen, R.id.pie_char_mz_tv, R.id.pie_char_wmz_tv,
                R.id.pie_char_mz_tv_greenrate, R.id.pie_char_wmz_tv_greenrate, R.id.pie_char_mz_tv_bunker));
        assertEquals("14.4% 32.4% 37.5% 15.7% 0%", texts(screen, R.id.pie_char_mz_tv_sbj, R.id.pie_char_mz_tv_bj,
                R.id.pie_char_mz_tv_bzg, R.id.pie_char_mz_tv_bd, R.id.pie_char_mz_tv_ly));
        PieView stem = (PieView) screen.findViewById(R.id.pie_chart_stem_number);
        // The stem pie's first item carries the same 14.4 as its text.
        assertEquals(14.4f, stem.getPieItems()[0].getItemValue(), 0.001f);

        // Drawing the whole content runs every chart's onDraw with native graphics; the test fails
        // only if drawing throws.
        View content = screen.findViewById(android.R.id.content);
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
    }

    @Test
    public void overviewWithoutAnAnswerOpensNoDetail() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // A route that throws makes the server fail the overview's request.
        server().route("analysis/getTotalScoreAnalysis", r -> {
            asked.incrementAndGet();
            throw new IllegalStateException("statistics down");
        });
        try {
            UIHelper.showTechnicalParamActivity(loggedIn("13800000001", "123456"));
            TechnicalParamActivity screen = next(TechnicalParamActivity.class);
            // Waits for the request, then gives the app 300 ms to handle the failure.
            waitFor(() -> asked.get() == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            click(screen, R.id.wood1_container);
            // With no answer, the driver entry starts nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            click(screen, R.id.avg_container);
            // The average entry toasts instead of opening a detail.
            waitForToast("没有更详细的数据!");
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("", text(screen, R.id.pie_char_mz_tv));
        } finally {
            // Registers the statistics routes again, replacing the throwing one.
            Stats.register(server());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void averageStrokesByRecentRoundsAndAll() throws Exception {
        AvgDetailActivity screen = detail(R.id.avg_container, AvgDetailActivity.class, "杆均值");
        assertEquals("80.4 92.3", texts(screen, R.id.avg_detail_score, R.id.avg_detail_allscore));
        // The bars follow the labels 72, 80, 90, 100: 76 ends halfway between the first two lines.
        AvgHistogramView chart = (AvgHistogramView) screen.findViewById(R.id.avg_detail_histogram);
        // Both bars are set to 76 so that either one can be sampled.
        chart.setAvgPerson(76);
        chart.setAvgAll(76);
        Bitmap bitmap = drawn(chart);
        float dp = screen.getResources().getDisplayMetrics().density;
        // One step is one label gap: the width less 10 dp, in four parts. With a width of 410 px
        // at 1 dp, the step is 100 px.
        int step = (chart.getWidth() - (int) (10 * dp)) / 4;
        // The two rows cross the personal bar and the all-member bar. Either may be drawn in
        // either colour.
        for (int y : new int[] {(int) (55 * dp), (int) (145 * dp)}) {
            // A bar to 76 ends at 50% of the first step. So 45% of the step past 20 dp lies on the
            // bar, and 55% lies past its end.
            int bar = bitmap.getPixel((int) (20 * dp) + step * 45 / 100, y);
            assertTrue(bar == Color.parseColor("#016107") || bar == Color.parseColor("#928C14"));
            assertNotEquals(bar, bitmap.getPixel((int) (20 * dp) + step * 55 / 100, y));
        }
        assertEquals("2026-10-28 海景球场 75 92.3", texts(row(screen, 0), R.id.avg_detail_time,
                R.id.avg_detail_ballpark, R.id.avg_detail_avgPerson, R.id.avg_detail_avgAll));

        // The all-rounds tab lists all twelve rounds.
        click(screen, R.id.avg_detail_tv_all);
        waitForRows(screen, 12);
        assertEquals("80.2", text(screen, R.id.avg_detail_score));
        // The last row is the oldest round, with no all-member figure read.
        assertEquals("2026-09-14 湖畔A场 85", texts(row(screen, 11), R.id.avg_detail_time, R.id.avg_detail_ballpark,
                R.id.avg_detail_avgPerson));
    }

    @Test
    public void driverDistances() throws Exception {
        Wood1DetailActivity screen = detail(R.id.wood1_container, Wood1DetailActivity.class, "一号木");
        assertEquals("277 280 235 229", texts(screen, R.id.wood1_detail_score_pmax, R.id.wood1_detail_score_allmax,
                R.id.wood1_detail_score_pavg, R.id.wood1_detail_score_allavg));
        assertEquals("2026-10-28 海景球场 277 280 244 229", texts(row(screen, 0), R.id.wood_detail_lvitem_time,
                R.id.wood_detail_lvitem_ballpark, R.id.wood_detail_lvitem_pmax, R.id.wood_detail_lvitem_allmax,
                R.id.wood_detail_lvitem_pavg, R.id.wood_detail_lvitem_allavg));
        // Runs the shared empty-and-failed check on the driver screen.
        keepsItsFiguresOnAnEmptyOrFailedAnswer(screen, "analysis/getWood1DisAnalysis", R.id.wood1_detail_score_pmax);
    }

    /** The bars start at 180 m: a drive of exactly 180 m reaches the first line, not the last. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDriveOf180MetresEndsAtTheFirstLine() throws Exception {
        Wood1DetailActivity screen = detail(R.id.wood1_container, Wood1DetailActivity.class, "一号木");
        WoodHistogramView chart = (WoodHistogramView) screen.findViewById(R.id.wood1_detail_histogram);
        // The bar is set to 180 m.
        chart.setValue1(180);
        // The chart is drawn at its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        float dp = screen.getResources().getDisplayMetrics().density;
        int barY = (int) (47 * dp);
        // At 12 dp the pixel is bar-coloured: the bar reaches the first line.
        assertEquals(Color.parseColor("#01557E"), bitmap.getPixel((int) (12 * dp), barY));
        // At 40 dp there is no bar.
        assertNotEquals(Color.parseColor("#01557E"), bitmap.getPixel((int) (40 * dp), barY));
    }

    @Test
    public void puttsAHole() throws Exception {
        PutterDetailActivity screen = detail(R.id.putter_container, PutterDetailActivity.class, "推杆");
        // Average putts per hole across the filtered rounds.
        assertEquals("1.88", text(screen, R.id.putter_detail_score));
        assertEquals("2026-10-16 湖畔A场 2.06", texts(row(screen, 3), R.id.putter_detail_lvitem_time,
                R.id.putter_detail_lvitem_ballpark, R.id.wood_detail_lvitem_score));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokesOnParThreeFourAndFiveHoles() throws Exception {
        StanderDetailActivity screen = detail(R.id.stander_container, StanderDetailActivity.class, "标准杆上果岭");
        // Average strokes on par 3, 4 and 5 holes.
        assertEquals("3.35 4.42 5.7", texts(screen, R.id.stander_detail_score_3, R.id.stander_detail_score_4,
                R.id.stander_detail_score_5));
        assertEquals("2026-10-12 海景球场 3.5 4.9 5.75", texts(row(screen, 4), R.id.stander_detail_lvitem_time,
                R.id.stander_detail_lvitem_ballpark, R.id.stander_detail_lvitem_3, R.id.stander_detail_lvitem_4,
                R.id.stander_detail_lvitem_5));

        // The scale follows the hole furthest over its par: a par 3 at 6.5 beside a par 5 at 6.6
        // takes two strokes a column, so its bar ends inside the chart.
        StanderHistogramView chart = (StanderHistogramView) screen.findViewById(R.id.stander_detail_histogram);
        // Setting these two values is enough to move the scale of the existing chart.
        chart.setValue3(6.5f);
        chart.setValue5(6.6f);
        Bitmap bitmap = drawn(chart);
        float dp = screen.getResources().getDisplayMetrics().density;
        // The chart width less 20 dp, in three columns.
        int column = (chart.getWidth() - (int) (20 * dp)) / 3;
        int barY = (int) (45 * dp);
        // At one and a half columns the pixel is still bar-coloured; at two and a half it is not.
        // The 6.5 bar ends between them.
        assertEquals(Color.parseColor("#003954"), bitmap.getPixel((int) (20 * dp) + column * 3 / 2, barY));
        assertNotEquals(Color.parseColor("#003954"), bitmap.getPixel((int) (20 * dp) + column * 5 / 2, barY));
        // Runs the shared check on the par-holes screen.
        keepsItsFiguresOnAnEmptyOrFailedAnswer(screen, "analysis/getStanderDisAnalysis", R.id.stander_detail_score_3);
    }

    @Test
    public void fairwaysHit() throws Exception {
        FairwayDetailActivity screen = detail(R.id.fairway_container, FairwayDetailActivity.class, "球道命中率");
        // Fairways hit and missed, in percent.
        assertEquals("75.7 24.3", texts(screen, R.id.fairway_detail_tv_mz, R.id.fairway_detail_tv_wmz));
        assertEquals("2026-10-12 海景球场 92.9 7.1", texts(row(screen, 4), R.id.fairway_detail_lvitem_time,
                R.id.fairway_detail_lvitem_ballpark, R.id.fairway_detail_lvitem_mz, R.id.fairway_detail_lvitem_wmz));
    }

    @Test
    public void greensInRegulation() throws Exception {
        GreenDetailActivity screen = detail(R.id.green_container, GreenDetailActivity.class, "上果岭率");
        // Green rates, read from the same view ids as the fairway screen.
        assertEquals("47.8 52.2", texts(screen, R.id.fairway_detail_tv_mz, R.id.fairway_detail_tv_wmz));
        assertEquals("2026-10-28 海景球场 61.1 38.9", texts(row(screen, 0), R.id.fairway_detail_lvitem_time,
                R.id.fairway_detail_lvitem_ballpark, R.id.fairway_detail_lvitem_mz, R.id.fairway_detail_lvitem_wmz));
    }

    @Test
    public void bunkerShots() throws Exception {
        BunkerDetailActivity screen = detail(R.id.bunker_container, BunkerDetailActivity.class, "沙坑");
        // The bunker rate over the five latest rounds.
        assertEquals("24.4", text(screen, R.id.bunker_detail_tv_mz));
        assertEquals("2026-10-24 东滩球场 22.2", texts(row(screen, 1), R.id.bunker_detail_lvitem_time,
                R.id.bunker_detail_lvitem_ballpark, R.id.bunker_detail_lvitem_mz));
    }

    @Test
    public void scoreDistribution() throws Exception {
        StemDetailActivity screen = detail(R.id.stem_container, StemDetailActivity.class, "比洞统计");
        // Share of holes by score type, as in the overview's pie.
        assertEquals("0% 13.3% 38.9% 35.6% 12.2%", texts(screen, R.id.stem_detail_score_ly, R.id.stem_detail_score_bd,
                R.id.stem_detail_score_bzg, R.id.stem_detail_score_bj, R.id.stem_detail_score_sbj));
        assertEquals("2026-10-20 湖畔B场 0 16.7 44.4 22.2 16.7", texts(row(screen, 2), R.id.stem_detail_lvitem_time,
                R.id.stem_detail_lvitem_ballpark, R.id.stem_detail_lvitem_ly, R.id.stem_detail_lvitem_bd,
                R.id.stem_detail_lvitem_bzg, R.id.stem_detail_lvitem_bj, R.id.stem_detail_lvitem_sbj));
        // Runs the shared check on the score-distribution screen.
        keepsItsFiguresOnAnEmptyOrFailedAnswer(screen, "analysis/getScoringAnalysis", R.id.stem_detail_score_bzg);
    }

    @Test
    public void scoreDistributionKeepsItsScreenOnAnEmptyAnswer() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        TechnicalParamActivity overview = overview();
        // The first answer for the detail screen is empty.
        server().route("analysis/getScoringAnalysis", r -> {
            asked.incrementAndGet();
            return JsonNull.INSTANCE;
        });
        try {
            click(overview, R.id.stem_container);
            StemDetailActivity screen = next(StemDetailActivity.class);
            waitFor(() -> asked.get() == 1);
            // Waits for the request, then gives the app 300 ms to handle the empty answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("", text(screen, R.id.stem_detail_score_bzg));
            // With nothing to list, the list_size0 view is shown.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.list_size0).getVisibility());
        } finally {
            // Registers the statistics routes again, replacing the empty one.
            Stats.register(server());
        }
    }

    @Test
    public void filterByCourseAndRecentRounds() throws Exception {
        FairwayDetailActivity screen = detail(R.id.fairway_container, FairwayDetailActivity.class, "球道命中率");
        // The options screen sets a course and a number of recent rounds.
        click(screen, R.id.avg_detail_tv_options);
        Detail_OptionsActivity options = next(Detail_OptionsActivity.class);

        click(options, R.id.detail_options_rl_ballpark);
        BallparkListActivity courses = next(BallparkListActivity.class);
        ListView lv = (ListView) courses.findViewById(R.id.ballpark_lv);
        // Five entries: every course, then the four courses.
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == 5);
        assertEquals("所有球场 湖畔A场 湖畔B场 海景球场 东滩球场", column(lv, R.id.ballpark_name));
        // Position 2 is the second course, after the every-course entry.
        lv.performItemClick(null, 2, 2);
        // Request code 100 is used for the course list.
        back(options, courses, 100);
        assertEquals("湖畔B场", text(options, R.id.detail_options_tv_ballpark));

        click(options, R.id.detail_options_rl_round);
        RoundListActivity rounds = next(RoundListActivity.class);
        ListView rlv = (ListView) rounds.findViewById(R.id.ballpark_lv);
        // Only the first entries are checked; the list goes on past them.
        assertTrue(column(rlv, R.id.ballpark_name).startsWith("全部场次 最近1场 最近2场 最近3场"));
        rlv.performItemClick(null, 2, 2);
        // Request code 200 is used for the rounds list.
        back(options, rounds, 200);
        assertEquals("最近2场", text(options, R.id.detail_options_tv_round));

        click(options, R.id.detail_option_tv_ok);
        // Returning to the detail screen passes no result.
        back(screen, options, -1);
        // The footer names the course and the number of rounds.
        assertEquals("湖畔B场  前2回合", text(screen, R.id.detail_foot_tv_condition));
        // The filter leaves two rounds on that course.
        waitForRows(screen, 2);
        assertEquals("71.4 28.6", texts(screen, R.id.fairway_detail_tv_mz, R.id.fairway_detail_tv_wmz));
        assertEquals("2026-10-04 湖畔B场", texts(row(screen, 1), R.id.fairway_detail_lvitem_time,
                R.id.fairway_detail_lvitem_ballpark));
    }

    @Test
    public void filterByDatesMovesTheOtherDateOverAnInvertedRange() throws Exception {
        PutterDetailActivity screen = detail(R.id.putter_container, PutterDetailActivity.class, "推杆");
        click(screen, R.id.avg_detail_tv_options);
        Detail_OptionsActivity options = next(Detail_OptionsActivity.class);

        // Picking a start date moves the end date to it when the end is earlier.
        pickDate(options, R.id.detail_options_rl_startDate, 2026, 10, 20);
        assertEquals("2026-10-20 2026-10-20", texts(options, R.id.detail_options_tv_startDate,
                R.id.detail_options_tv_endDate));
        // An end date before the start moves the start date to it.
        StartTimeActivity picker = pickDate(options, R.id.detail_options_rl_endDate, 2026, 10, 5);
        // The picker started from the end-date row shows the end-time title.
        assertEquals("结束时间", text(picker, R.id.detail_option_tv_title));
        assertEquals("2026-10-05 2026-10-05", texts(options, R.id.detail_options_tv_startDate,
                R.id.detail_options_tv_endDate));
        // A start before the end leaves the end as it was.
        pickDate(options, R.id.detail_options_rl_startDate, 2026, 9, 20);
        assertEquals("2026-09-20 2026-10-05", texts(options, R.id.detail_options_tv_startDate,
                R.id.detail_options_tv_endDate));

        click(options, R.id.detail_option_tv_ok);
        back(screen, options, -1);
        // The footer writes the range with slashes and no leading zeros.
        assertEquals("2026/9/20-2026/10/5", text(screen, R.id.detail_foot_tv_condition));
        // Four rounds fall in the range.
        waitForRows(screen, 4);
        assertEquals("1.92", text(screen, R.id.putter_detail_score));
        assertEquals("2026-09-22", text(row(screen, 3), R.id.putter_detail_lvitem_time));

        // Clearing the condition brings back the five latest rounds and hides the condition bar.
        click(screen, R.id.detail_foot_tv_clear);
        waitForRows(screen, 5);
        assertEquals(View.GONE, screen.findViewById(R.id.detail_foot_have_condition).getVisibility());
    }
}
