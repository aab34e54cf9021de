/*
 * Plays looping ambient sounds, one swipeable page per sound, with a favorites filter, an alarm
 * timer and a sleep timer, running on the B4A runtime. The Android lifecycle callbacks create the
 * process-wide BA once and wait until the root layout has a size. Only then do they run
 * _process_globals and _globals and raise activity_create. Taps, menu items and timer ticks reach
 * the static underscore handlers by event name, and those handlers share static lists, flags and
 * timers plus view wrappers held on mostCurrent, so they assume an activity is current. Favorites
 * and filter state persist in two internal files that are reloaded on every rebuild, so each
 * change is saved before _activity_create(false) rebuilds the pager.
 */
package ObteVel.CleanNoiseFREE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.madelephantstudios.MESAppBrain.MESABLib;
import com.rootsoft.customtoast.CustomToast;

import de.amberhome.viewpager.PageContainerAdapter;
import de.amberhome.viewpager.ViewPagerTabsWrapper;
import de.amberhome.viewpager.ViewPagerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the root layout has a non-zero width; while false, the 5 ms
     * polling keeps rescheduling itself, and afterFirstLayout runs only once per onCreate.
     */
    static boolean afterFirstLayout;
    private static final boolean fullScreen = false;
    private static final boolean includeTitle = false;
    /**
     * The instance the static handlers draw on; it is set in onCreate and onResume and cleared in
     * onPause, so any handler that runs while it is null would fail on the mostCurrent field
     * reads.
     */
    public static main mostCurrent;
    /**
     * Held weakly so a paused instance can still be collected; the next onCreate finishes it if it
     * still exists and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime object, created only on the first onCreate; it dispatches named events
     * such as "activity_create" or "timer1_tick" to the matching static methods.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised; it is passed to _activity_create,
     * which shows the splash image only on that first call.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static Timer _spareTimer = null;
    /**
     * Pager page saved on a non-user pause and reset to 0 when the user closes the activity.
     */
    public static int _lastpage = 0;
    /**
     * Asset base names, without extension, indexed by sound number; ".ogg" gives the audio file
     * and ".jpg" the page picture.
     */
    public static List _soundfiles = null;
    public static List _soundtitles = null;
    /**
     * Per-sound flags stored as the strings "1" (favorite) and "0", indexed like _soundfiles and
     * persisted to the "__fav" file.
     */
    public static List _favorites = null;
    public static Timer _splashtimer = null;
    public static Timer _alarmtimer = null;
    public static Timer _sleeptimer = null;
    /**
     * Number of sounds, 23 once _process_globals runs; it sizes the panel and star arrays and
     * bounds every favorites loop, so it must match the length of both name lists.
     */
    public static int _soundcount = 0;
    /**
     * True while the alarm sound is looping; it makes the next alarm tap stop the sound instead of
     * opening the time dialog.
     */
    public static boolean _alarmringing = false;
    public static IntentWrapper _proi = null;
    public static IntentWrapper _otherappsi = null;
    public static String _prourl = "";
    public static String _otherappsurl = "";
    /**
     * Counts the pages built by _buildlayout; each value is both the slot in _panels/_imvestrella
     * and the tag of that page's picture and star.
     */
    public static int _panelindex = 0;
    /**
     * The three panel-type constants are compared by _createpanel; their values come from
     * _process_globals (1, 2 and 3), not from these initializers.
     */
    public static int _type_hello_world = 0;
    public static int _type_settings = 0;
    public static int _type_listview = 0;
    /**
     * -1 and -2 after _process_globals, the Android MATCH_PARENT and WRAP_CONTENT size values used
     * when adding child views.
     */
    public static int _fill_parent = 0;
    public static int _wrap_content = 0;
    public static int _spareindex = 0;
    /**
     * Last page index reported by the pager's page-changed event.
     */
    public static int _currentpage = 0;
    public static float _spareScale = 0.0F;
    public static float _spareRatio = 0.0F;
    public static float _spareOffset = 0.0F;
    public static long _spareLong = 0L;
    /**
     * "1" means only favorites get pages; any other value, including the empty string set by
     * _globals when no "__filter" file exists, shows all sounds.
     */
    public static String _filterstate = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists, so the lookup runs only on the first key
     * press; the next field does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public CustomToast _toast = null;
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public PanelWrapper _panel = null;
    public CanvasWrapper.BitmapWrapper _bitmap1 = null;
    public CanvasWrapper.BitmapWrapper _bitmap2 = null;
    public MediaPlayerWrapper _player = null;
    /**
     * One panel per possible page, allocated with _soundcount slots in _globals, so the filtered
     * pager uses only the leading slots.
     */
    public PanelWrapper[] _panels = null;
    public ImageViewWrapper _imvlogo = null;
    public ImageViewWrapper _imvpicture = null;
    public ImageViewWrapper _imvplay = null;
    public ImageViewWrapper _imvalarm = null;
    public ImageViewWrapper _imvsleep = null;
    /**
     * Star image for each page, parallel to _panels; the tag of each star is its page index.
     */
    public ImageViewWrapper[] _imvestrella = null;
    public CanvasWrapper.BitmapWrapper _play = null;
    public CanvasWrapper.BitmapWrapper _star = null;
    public LabelWrapper _lbl = null;
    public AdViewWrapper _ad = null;
    public MESABLib _myads = null;
    public PageContainerAdapter _pageadapter = null;
    public ViewPagerWrapper _pager = null;
    public ViewPagerTabsWrapper _pagertabs = null;
    public PanelWrapper _thispanel = null;
    public SpinnerWrapper _spinner = null;
    public ImageViewWrapper _imvpresentacion = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            // The BA is created only for the first instance in the process; later onCreate calls
            // reuse it and its loaded handler table.
            processBA = new BA(this.getApplicationContext(), null, null, "ObteVel.CleanNoiseFREE", "main");
            processBA.loadHtSubs(this.getClass());
            // Screen density lets the layout turn dip values into pixels; for example, 50 dip at
            // density 2.0 becomes 100 px.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            // Finishes an older instance left paused when this one was created, so two copies
            // never share the static state.
            if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
                p.finish();
            }
        }
        // Window features must be requested before setContentView, which follows a few lines
        // below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Cleared until afterFirstLayout creates this instance's BA, so nothing reaches a stale
        // activity BA in between.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the WaitForLayout posted next builds the UI again for this instance.
        afterFirstLayout = false;
        // WaitForLayout is to guarantee that the layout will have a width/height when created.
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }

    /**
     * Polls every 5 ms until the root layout reports a width, then pins the layout params to the
     * measured size and hands off to afterFirstLayout.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copying the measured height and width into the params fixes the layout at that size,
            // so later percentage and dip placement works from stable values.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Order matters: the activity BA must exist before the globals create wrappers,
     * _process_globals must set _soundcount before _globals sizes the arrays, and both must run
     * before activity_create uses them.
     */
    private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "ObteVel.CleanNoiseFREE", "main");
        // Held weakly in the shared process BA so the BA can reach this instance without keeping
        // it alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Runs _process_globals only once per process, while initializeGlobals on the next line
        // recreates the per-activity wrappers on every create.
        initializeProcessGlobals();
        initializeGlobals();
        // Restarts view id numbering for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared only after activity_create has run, so that first call still sees true.
        isFirst = false;
        // A resume event is raised right after create, because the onResume that ran earlier had
        // no activity BA and so skipped it.
        if (mostCurrent != null && mostCurrent == this) {
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    /**
     * Called as menu items are added; they collect here until Android asks for the options menu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // A lowercased event name plus "_click" gives the handler name, for example
            // "ShowFilter" becomes "showfilter_click", handled by _showfilter_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // _activity_keypress always returns false, so after its work the back key still reaches
        // the default handling and closes the activity.
        if (onKeySubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it rather than the one the
        // activity was first started with.
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        // Open message boxes are dismissed before the pause event so none outlives the paused
        // window.
        Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // Tells activity_pause whether the user is closing the activity, which decides if
        // _lastpage keeps the current page.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here on isAnyActivityVisible reports false, and a queued ResumeMessage for this
        // instance stops early.
        mostCurrent = null;
        // Only a pause that is not final is remembered, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        // mostCurrent is set again here because onPause cleared it.
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // will be null during activity create (which waits for AfterLayout).
            // Resume is posted rather than raised directly, so it runs after the current lifecycle
            // call returns.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
    }

    /**
     * Raises activity_resume later, but only if the activity it captured is still current; a pause
     * or a newer instance in between cancels it.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded so callbacks registered through the BA receive them.
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        // Raises "globals", dispatched to _globals, which rebuilds every per-activity wrapper
        // field on mostCurrent.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        // The flag ensures process globals run once per process, even when several activities are
        // created; a checked exception is rethrown unchecked.
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * Reloads sound names, favorites and filter state on each call, then either shows the splash
     * image (first time) or builds the pager layout at once.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        CanvasWrapper.BitmapWrapper _bmp = null;
        Common.Log("ac1");
        _bmp = new CanvasWrapper.BitmapWrapper();
        // The ad helper gets this activity's BA before any interstitial or offer wall can be
        // shown.
        mostCurrent._myads.initialise(mostCurrent.activityBA);
        try {
            // A failure to initialize the player is logged and the rest of the setup still runs.
            mostCurrent._player.Initialize();
        } catch (Exception e8) {
            processBA.setLastException(e8);
            Common.Log("Error: Could not initialize sound system");
        }
        // Favorites and filter state are read from their files here, so callers that change them
        // must save first or the rebuild would bring back the old values.
        _initsoundfiles();
        _initsoundtitles();
        _loadfavorites();
        _loadsettings();
        if (_firsttime) {
            Common.Log("Welcome");
            _alarmringing = false;
            // The splash stays for 4000 ms; Timer1 then hides it and calls _buildlayout.
            _splashtimer.Initialize(processBA, "Timer1", 4000);
            _splashtimer.setEnabled(true);
            _bmp.Initialize(File.getDirAssets(), "presentacion.jpg");
            mostCurrent._imvpresentacion.Initialize(mostCurrent.activityBA, "imvPresentacion");
            mostCurrent._imvpresentacion.setBitmap(_bmp.getObject());
            // Added full-screen to cover the activity until _timer1_tick hides it.
            mostCurrent._activity.AddView(mostCurrent._imvpresentacion.getObject(), 0, 0,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._imvpresentacion.setGravity(Gravity.FILL);
            Common.Log("acft2");
        } else {
            Common.Log("acnft");
            // Later creates skip the splash, as do the rebuilds started by _showfilter_click and
            // the favorites code, which call this with false.
            _buildlayout();
        }
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // On back the sound stops and an interstitial is shown; returning false still lets the
        // back key close the activity.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            _stopsound();
            _showinterstitial();
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // The current page is kept only when Android pauses the activity; a user close resets it
        // to 0.
        if (_userclosed == false) {
            _lastpage = mostCurrent._pager.getCurrentPage();
        } else {
            _lastpage = 0;
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _ad_failedtoreceivead(String _error) throws Exception {
        Common.Log("failed: " + _error);
        return "";
    }

    public static String _ad_receivead() throws Exception {
        Common.Log("received");
        return "";
    }

    public static String _doesnothing() throws Exception {
        return "";
    }

    public static String _removepager() throws Exception {
        // The pager view is removed before every rebuild, since _buildlayout adds a new pager on
        // top.
        mostCurrent._pager.RemoveView();
        return "";
    }

    /**
     * Loads and loops the sound for a page index; with the filter on, the page index is first
     * mapped to the sound index, so page 0 plays the first favorite.
     */
    public static String _playsound(int _index) throws Exception {
        try {
            // Any filter value other than "1" treats the page index as the sound index.
            if (!_filterstate.equals("1")) {
                mostCurrent._player.Load(File.getDirAssets(), _soundfiles.Get(_index) + ".ogg");
            } else {
                int _position = _translateindex(_index);
                Common.Log("Filtro Activo -> " + _soundfiles.Get(_position) + ".ogg");
                mostCurrent._player.Load(File.getDirAssets(), _soundfiles.Get(_position) + ".ogg");
            }
            // Looping keeps the noise going until it is stopped by a tap, a page change, the sleep
            // timer or the alarm.
            mostCurrent._player.setLooping(true);
            mostCurrent._player.Play();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log("Error: Could not open and play sound file");
        }
        return "";
    }

    public static String _ignoreindex(int _componentindex) throws Exception {
        return "";
    }

    /**
     * With no favorites left, turns the filter off, saves that, and rebuilds the pages so every
     * sound shows again.
     */
    public static String _clearfilterifnone() throws Exception {
        if (_countfavorites() == 0) {
            Common.Log("No hay ningun favorito seleccionado. Mostrando todo y quitando filtro");
            _filterstate = "0";
            // Saved before the rebuild because _activity_create reloads the filter state from the
            // "__filter" file.
            _savefilterstatus();
            _activity_create(false);
        }
        return "";
    }

    public static int _countfavorites() throws Exception {
        // Counts "1" entries among the first _soundcount flags; the favorites list must hold at
        // least that many entries.
        int _count = 0;
        for (int _i = 0; _i <= _soundcount - 1; _i++) {
            if (_favorites.Get(_i).equals("1")) {
                _count++;
            }
        }
        return _count;
    }

    /**
     * Builds a panel whose content depends on the panel type and tags it with a _panelinfo record.
     */
    public static PanelWrapper _createpanel(int _paneltype, String _text) throws Exception {
        PanelWrapper _pnl = new PanelWrapper();
        _panelinfo _info = new _panelinfo();
        _info.Initialize();
        _info.LayoutLoaded = false;
        _info.PanelType = _paneltype;
        _pnl.Initialize(mostCurrent.activityBA, "");
        // switchObjectToInt returns the position of the matching value among the listed constants:
        // type 1 selects case 0 and type 3 selects case 1, while type 2 or any other type falls to
        // default and leaves the panel empty.
        switch (BA.switchObjectToInt(_paneltype, _type_hello_world, _type_listview)) {
            case 0: {
                LabelWrapper _label = new LabelWrapper();
                // Each channel is drawn from 0 to 150, so the random background stays fairly dark
                // behind the label.
                _pnl.setColor(Colors.RGB(Common.Rnd(0, 150), Common.Rnd(0, 150), Common.Rnd(0, 150)));
                _label.Initialize(mostCurrent.activityBA, "");
                _label.setText(_text);
                _label.setTextSize(16.0F);
                _label.setGravity(Gravity.CENTER);
                _pnl.AddView(_label.getObject(), 0, 0, _fill_parent, _fill_parent);
                break;
            }
            case 1: {
                ListViewWrapper _lv = new ListViewWrapper();
                _lv.Initialize(mostCurrent.activityBA, "LV");
                // The range is inclusive, so the list gets 31 entries, numbered 0 to 30.
                for (int _i = 0; _i <= 30; _i++) {
                    _lv.AddSingleLine("List Entry " + BA.NumberToString(_i));
                }
                _pnl.AddView(_lv.getObject(), 0, 0, _fill_parent, _fill_parent);
                break;
            }
            default:
                break;
        }
        _pnl.setTag(_info);
        return _pnl;
    }

    /**
     * Builds the main screen: a bottom ad sized to the screen width, a logo, one pager page per
     * shown sound, three control images above the ad, and the options menu.
     */
    public static String _buildlayout() throws Exception {
        Common.Log("cuer");
        int _adheight = 0;
        // Below 468 dip a 320x50 dip banner is used; the three width bands do not overlap, so only
        // one of them sets _adheight.
        if (mostCurrent._activity.getWidth() < Common.DipToCurrent(468)) {
            // The ad view is created only once; later rebuilds keep it and only recompute the
            // height reserved for it.
            if (!mostCurrent._ad.IsInitialized()) {
                mostCurrent._ad.Initialize(mostCurrent.activityBA, "Ad", "YOUR_ADMOB_PUBLISHER_ID");
                mostCurrent._activity.AddView(mostCurrent._ad.getObject(), 0, 0, Common.DipToCurrent(320),
                        Common.DipToCurrent(50));
                // Pins the ad to the bottom edge and centres it horizontally; for example, an 800
                // px wide screen and a 640 px ad give left = 400 - 320 = 80.
                mostCurrent._ad.setTop(mostCurrent._activity.getHeight() - mostCurrent._ad.getHeight());
                mostCurrent._ad.setLeft((int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0)
                        - Common.Floor(mostCurrent._ad.getWidth() / 2.0)));
                mostCurrent._ad.LoadAd();
            }
            // The strip height reserved at the bottom so the pager and the buttons end above the
            // ad.
            _adheight = Common.DipToCurrent(50);
        }
        // From 468 up to but not including 728 dip a 468x60 dip banner is used.
        if (mostCurrent._activity.getWidth() < Common.DipToCurrent(728)
                && mostCurrent._activity.getWidth() >= Common.DipToCurrent(468)) {
            if (!mostCurrent._ad.IsInitialized()) {
                mostCurrent._ad.Initialize2(mostCurrent.activityBA, "Ad", "YOUR_ADMOB_PUBLISHER_ID",
                        AdViewWrapper.SIZE_IAB_BANNER);
                mostCurrent._activity.AddView(mostCurrent._ad.getObject(), 0, 0, Common.DipToCurrent(468),
                        Common.DipToCurrent(60));
                mostCurrent._ad.setTop(mostCurrent._activity.getHeight() - mostCurrent._ad.getHeight());
                mostCurrent._ad.setLeft((int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0)
                        - Common.Floor(mostCurrent._ad.getWidth() / 2.0)));
                mostCurrent._ad.LoadAd();
            }
            _adheight = Common.DipToCurrent(60);
        }
        // At 728 dip or wider a 728x90 dip leaderboard is used.
        if (mostCurrent._activity.getWidth() >= Common.DipToCurrent(728)) {
            if (!mostCurrent._ad.IsInitialized()) {
                mostCurrent._ad.Initialize2(mostCurrent.activityBA, "Ad", "YOUR_ADMOB_PUBLISHER_ID",
                        AdViewWrapper.SIZE_IAB_LEADERBOARD);
                mostCurrent._activity.AddView(mostCurrent._ad.getObject(), 0, 0, Common.DipToCurrent(728),
                        Common.DipToCurrent(90));
                mostCurrent._ad.setTop(mostCurrent._activity.getHeight() - mostCurrent._ad.getHeight());
                mostCurrent._ad.setLeft((int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0)
                        - Common.Floor(mostCurrent._ad.getWidth() / 2.0)));
                mostCurrent._ad.LoadAd();
            }
            _adheight = Common.DipToCurrent(90);
        }
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _bmplogo = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _bmpicogrande = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _bmpalarm = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _bmpsleep = new CanvasWrapper.BitmapWrapper();
        ImageViewWrapper _iconogrande = new ImageViewWrapper();
        CanvasWrapper.BitmapWrapper _bg2 = new CanvasWrapper.BitmapWrapper();
        // Every page shares this background image; the other bitmaps are loaded once per build.
        _bg2.Initialize(File.getDirAssets(), "fondo.png");
        _bmplogo.Initialize(File.getDirAssets(), "logo.png");
        _bmpalarm.Initialize(File.getDirAssets(), "alarmOFF.png");
        mostCurrent._play.Initialize(File.getDirAssets(), "botonOFF.png");
        _bmpsleep.Initialize(File.getDirAssets(), "sleepOFF.png");
        _bmpicogrande.Initialize(File.getDirAssets(), "iconogrande.png");
        mostCurrent._imvlogo.Initialize(mostCurrent.activityBA, "icono");
        mostCurrent._imvalarm.Initialize(mostCurrent.activityBA, "imvAlarm");
        mostCurrent._imvplay.Initialize(mostCurrent.activityBA, "play");
        mostCurrent._imvsleep.Initialize(mostCurrent.activityBA, "imvSleep");
        _iconogrande.Initialize(mostCurrent.activityBA, "iconogrande");
        mostCurrent._imvlogo.setBitmap(_bmplogo.getObject());
        mostCurrent._imvlogo.setGravity(Gravity.FILL);
        mostCurrent._imvplay.setBitmap(mostCurrent._play.getObject());
        mostCurrent._imvplay.setGravity(Gravity.FILL);
        mostCurrent._imvalarm.setGravity(Gravity.FILL);
        mostCurrent._imvsleep.setGravity(Gravity.FILL);
        mostCurrent._imvalarm.setBitmap(_bmpalarm.getObject());
        mostCurrent._imvsleep.setBitmap(_bmpsleep.getObject());
        _iconogrande.setBitmap(_bmpicogrande.getObject());
        _iconogrande.setGravity(Gravity.FILL);
        mostCurrent._lbl.Initialize(mostCurrent.activityBA, "lbl");
        Common.Log("AW:" + BA.NumberToString(mostCurrent._activity.getWidth()) + "- AH:"
                + BA.NumberToString(mostCurrent._activity.getHeight()));
        // Widths are percentages of the activity width: the logo takes 95 percent, each of the
        // three buttons 33.3 percent and the pager 98 percent.
        int _icow = Common.PerXToCurrent(95.0F, mostCurrent.activityBA);
        int _playw = Common.PerXToCurrent(33.3F, mostCurrent.activityBA);
        int _alarmw = Common.PerXToCurrent(33.3F, mostCurrent.activityBA);
        int _sleepw = Common.PerXToCurrent(33.3F, mostCurrent.activityBA);
        int _pagerw = Common.PerXToCurrent(98.0F, mostCurrent.activityBA);
        // Top offset: the horizontal margin beside the pager scaled by the height-to-width ratio;
        // for example, width 1000, pager 980 and height 1600 give 1600 * 10 / 1000 = 16 px.
        int _pagert = (int) Common.Floor(mostCurrent._activity.getHeight()
                * ((mostCurrent._activity.getWidth() - _pagerw) / 2.0) / mostCurrent._activity.getWidth());
        // The logo is centred with an aspect of 5.48 to 1; for example, a 950 px wide logo is 173
        // px high.
        mostCurrent._activity.AddView(mostCurrent._imvlogo.getObject(),
                (int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0) - Common.Floor(_icow / 2.0)),
                Common.PerXToCurrent(1.0F, mostCurrent.activityBA) + _pagert, _icow, (int) Common.Floor(_icow / 5.48));
        mostCurrent._imvlogo.BringToFront();
        mostCurrent._pageadapter.Initialize(mostCurrent.activityBA);
        // Page numbering restarts at 0 on every build, so page n always sits in _panels[n].
        _panelindex = 0;
        for (int _i = 0; _i <= _soundcount - 1; _i++) {
            Common.Log("i:" + BA.NumberToString(_i));
            // Only favorites get a page while the filter is on
            if (!_favorites.Get(_i).equals("1")) {
                if (_favorites.Get(_i).equals("1")) {
                    continue;
                }
                if (_filterstate.equals("1")) {
                    continue;
                }
            }
            Common.Log("No:" + BA.NumberToString(_panelindex));
            Common.Log("Fav(" + BA.NumberToString(_i) + "):" + _favorites.Get(_i));
            mostCurrent._panels[_panelindex].Initialize(mostCurrent.activityBA, "panels");
            mostCurrent._panels[_panelindex].SetBackgroundImage(_bg2.getObject());
            // The page picture is the sound's base name with ".jpg", read from the assets.
            _b.Initialize(File.getDirAssets(), _soundfiles.Get(_i) + ".jpg");
            mostCurrent._imvpicture.Initialize(mostCurrent.activityBA, "imvImage");
            mostCurrent._imvpicture.setGravity(Gravity.FILL);
            // The tag holds the page index, not the sound index; click handlers map it back
            // through _translateindex when the filter is on.
            mostCurrent._imvpicture.setTag(_panelindex);
            mostCurrent._imvpicture.setBitmap(_b.getObject());
            // The star image on each page shows the current favorite flag of its sound.
            if (!_favorites.Get(_i).equals("1")) {
                mostCurrent._star.Initialize(File.getDirAssets(), "star2.png");
            } else {
                mostCurrent._star.Initialize(File.getDirAssets(), "star.png");
            }
            mostCurrent._imvestrella[_panelindex].Initialize(mostCurrent.activityBA, "imvEstrella");
            mostCurrent._imvestrella[_panelindex].setGravity(Gravity.FILL);
            mostCurrent._imvestrella[_panelindex].setBitmap(mostCurrent._star.getObject());
            mostCurrent._imvestrella[_panelindex].setTag(_panelindex);
            // The label wrapper is reinitialized for each page, so after the loop _lbl holds the
            // label of the last page added.
            mostCurrent._lbl.Initialize(mostCurrent.activityBA, "lbl");
            mostCurrent._lbl.setTextSize(16.0F);
            mostCurrent._lbl.setTextColor(Colors.White);
            mostCurrent._lbl.setGravity(Gravity.CENTER_HORIZONTAL);
            mostCurrent._lbl.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            mostCurrent._lbl.setText(_soundtitles.Get(_i));
            // The page is titled with the sound name, shown by the pager tabs.
            mostCurrent._pageadapter.AddPage(mostCurrent._panels[_panelindex].getObject(),
                    String.valueOf(_soundtitles.Get(_i)));
            // The picture is 1.5 times as high as it is wide and sits at the pager's top offset.
            mostCurrent._panels[_panelindex].AddView(mostCurrent._imvpicture.getObject(),
                    (int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0) - Common.Floor(_pagerw / 2.0)),
                    _pagert, _pagerw, (int) (_pagerw * 1.5));
            // The star is a square 10 percent of the width, centred and placed just under the
            // logo.
            mostCurrent._panels[_panelindex].AddView(mostCurrent._imvestrella[_panelindex].getObject(),
                    (int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0)
                            - Common.Floor(Common.PerXToCurrent(5.0F, mostCurrent.activityBA))),
                    mostCurrent._imvlogo.getTop() + mostCurrent._imvlogo.getHeight()
                            + Common.PerYToCurrent(0.5F, mostCurrent.activityBA),
                    Common.PerXToCurrent(10.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
            // Title label: 50 percent of the width, 15 percent of the height high, placed 20
            // percent of the height above the bottom of the picture as reported at this point.
            mostCurrent._panels[_panelindex].AddView(mostCurrent._lbl.getObject(),
                    (int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0)
                            - Common.Floor(Common.PerXToCurrent(50.0F, mostCurrent.activityBA) / 2.0)),
                    mostCurrent._imvpicture.getHeight() - Common.PerYToCurrent(20.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(50.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(15.0F, mostCurrent.activityBA));
            _panelindex++;
        }
        mostCurrent._pager.Initialize(mostCurrent.activityBA, mostCurrent._pageadapter, "pager");
        mostCurrent._pagertabs.Initialize(mostCurrent.activityBA, mostCurrent._pager);
        // The pager fills the height between its top offset and the ad strip.
        mostCurrent._activity.AddView(mostCurrent._pager.getObject(),
                (int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0) - Common.Floor(_pagerw / 2.0)), _pagert,
                _pagerw, mostCurrent._activity.getHeight() - _adheight - _pagert);
        // Control images sit in the three horizontal sixths, centred at width/6, width/2 and
        // 5*width/6, each as high as 1/2.5 of its width and resting on the ad strip.
        mostCurrent._activity.AddView(mostCurrent._imvalarm.getObject(),
                (int) (Common.Floor(mostCurrent._activity.getWidth() / 6.0 * 1.0) - Common.Floor(_alarmw / 2.0)),
                (int) (mostCurrent._activity.getHeight() - Common.Floor(_alarmw / 2.5) - _adheight), _alarmw,
                (int) Common.Floor(_alarmw / 2.5));
        mostCurrent._activity.AddView(mostCurrent._imvplay.getObject(),
                (int) (Common.Floor(mostCurrent._activity.getWidth() / 2.0) - Common.Floor(_playw / 2.0)),
                (int) (mostCurrent._activity.getHeight() - Common.Floor(_playw / 2.5) - _adheight), _playw,
                (int) Common.Floor(_playw / 2.5));
        mostCurrent._activity.AddView(mostCurrent._imvsleep.getObject(),
                (int) (Common.Floor(mostCurrent._activity.getWidth() / 6.0 * 5.0) - Common.Floor(_sleepw / 2.0)),
                (int) (mostCurrent._activity.getHeight() - Common.Floor(_sleepw / 2.5) - _adheight), _sleepw,
                (int) Common.Floor(_sleepw / 2.5));
        // Brings the play button, the ad and the logo above the pager that was added later.
        mostCurrent._imvplay.BringToFront();
        mostCurrent._ad.BringToFront();
        Common.Log("b");
        _ignoreindex(0);
        mostCurrent._imvlogo.BringToFront();
        // The menu list is cleared because _buildlayout runs again on each rebuild and would
        // otherwise add each item twice.
        if (mostCurrent.menuItems != null)
            mostCurrent.menuItems.clear();
        // Each event name becomes "<name>_click" in lowercase, for example ShowFilter reaches
        // _showfilter_click.
        mostCurrent._activity.AddMenuItem2("Show Favorites/All", "ShowFilter",
                Common.LoadBitmap(File.getDirAssets(), "starpeq.png").getObject());
        mostCurrent._activity.AddMenuItem2("Free Apps & Games", "FreeApps",
                Common.LoadBitmap(File.getDirAssets(), "lupa.png").getObject());
        mostCurrent._activity.AddMenuItem2("Remove Ads", "Pro",
                Common.LoadBitmap(File.getDirAssets(), "minicn.png").getObject());
        mostCurrent._activity.AddMenuItem2("Share this App!", "ShareApp",
                Common.LoadBitmap(File.getDirAssets(), "share.png").getObject());
        mostCurrent._activity.AddMenuItem2("Exit", "Exit",
                Common.LoadBitmap(File.getDirAssets(), "exit.png").getObject());
        mostCurrent._activity.AddMenuItem2("More Apps by me", "OtherApps",
                Common.LoadBitmap(File.getDirAssets(), "moreapps.png").getObject());
        mostCurrent._activity.AddMenuItem2("Release Notes", "Notes",
                Common.LoadBitmap(File.getDirAssets(), "notes.png").getObject());
        mostCurrent._activity.AddMenuItem2("Visit Acme Apps", "NadsTech",
                Common.LoadBitmap(File.getDirAssets(), "Logo NadsTech 48x48.jpg").getObject());
        Common.Log("m");
        return "";
    }

    public static String _exit_click() throws Exception {
        // The sound stops and an interstitial is requested before the app exits.
        _stopsound();
        mostCurrent._myads.alwaysShowInterstitial(mostCurrent.activityBA);
        Common.ExitApplication();
        return "";
    }

    public static String _freeapps_click() throws Exception {
        mostCurrent._myads.showOfferWall(mostCurrent.activityBA);
        return "";
    }

    /**
     * Titles are indexed by sound number and must stay parallel to _initsoundfiles and to
     * _soundcount.
     */
    public static String _initsoundtitles() throws Exception {
        // Initialize empties the list, so repeated creates do not append duplicates; the same
        // holds for _initsoundfiles.
        _soundtitles.Initialize();
        _soundtitles.Add("Sea Rocks");
        _soundtitles.Add("Music Box");
        _soundtitles.Add("Meadow");
        _soundtitles.Add("Storm");
        _soundtitles.Add("Fan");
        _soundtitles.Add("River");
        _soundtitles.Add("Rain");
        _soundtitles.Add("Fountain");
        _soundtitles.Add("Shower");
        _soundtitles.Add("Seagulls");
        _soundtitles.Add("Fireplace");
        _soundtitles.Add("Bubbles");
        _soundtitles.Add("Flute");
        _soundtitles.Add("Birds");
        _soundtitles.Add("Forest");
        _soundtitles.Add("Wind");
        _soundtitles.Add("Pink Noise");
        _soundtitles.Add("White Noise");
        _soundtitles.Add("Baby Snore");
        _soundtitles.Add("Radio Static");
        _soundtitles.Add("Summer Beach");
        _soundtitles.Add("Music Box 2");
        _soundtitles.Add("Train Trundle");
        return "";
    }

    /**
     * Settings are just the filter state, reloaded from its file on every create.
     */
    public static String _loadsettings() throws Exception {
        _loadfilterstatus();
        return "";
    }

    public static String _initsoundfiles() throws Exception {
        _soundfiles.Initialize();
        _soundfiles.Add("01-searocks");
        _soundfiles.Add("02-musicbox");
        _soundfiles.Add("03-meadow");
        _soundfiles.Add("04-storm");
        _soundfiles.Add("05-fan");
        _soundfiles.Add("06-river");
        _soundfiles.Add("07-rain");
        _soundfiles.Add("08-fountain");
        _soundfiles.Add("09-shower");
        _soundfiles.Add("10-seagulls");
        _soundfiles.Add("11-fireplace");
        _soundfiles.Add("12-bubbles");
        _soundfiles.Add("13-flute");
        _soundfiles.Add("14-birds");
        _soundfiles.Add("15-forest");
        _soundfiles.Add("16-wind");
        _soundfiles.Add("17-pinknoise");
        _soundfiles.Add("18-whitenoise");
        _soundfiles.Add("19-babysnore");
        _soundfiles.Add("20-radiostatic");
        _soundfiles.Add("21-summerbeach");
        _soundfiles.Add("22-musicbox3");
        _soundfiles.Add("23-traintrundle");
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._toast = new CustomToast();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._button2 = new ButtonWrapper();
        mostCurrent._panel = new PanelWrapper();
        mostCurrent._bitmap1 = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bitmap2 = new CanvasWrapper.BitmapWrapper();
        _spareScale = 0f;
        _spareRatio = 0f;
        _spareOffset = 0f;
        _spareLong = 0L;
        // Cleared here and then reloaded by _loadsettings during activity_create.
        _filterstate = "";
        mostCurrent._player = new MediaPlayerWrapper();
        // The arrays are sized by _soundcount, which _process_globals must have set; with 0 there
        // would be no panels for _buildlayout to fill.
        mostCurrent._panels = new PanelWrapper[_soundcount];
        {
            int d0 = mostCurrent._panels.length;
            for (int i0 = 0; i0 < d0; i0++) {
                mostCurrent._panels[i0] = new PanelWrapper();
            }
        }
        mostCurrent._imvlogo = new ImageViewWrapper();
        mostCurrent._imvpicture = new ImageViewWrapper();
        mostCurrent._imvplay = new ImageViewWrapper();
        mostCurrent._imvalarm = new ImageViewWrapper();
        mostCurrent._imvsleep = new ImageViewWrapper();
        mostCurrent._imvestrella = new ImageViewWrapper[_soundcount];
        {
            int d0 = mostCurrent._imvestrella.length;
            for (int i0 = 0; i0 < d0; i0++) {
                mostCurrent._imvestrella[i0] = new ImageViewWrapper();
            }
        }
        mostCurrent._play = new CanvasWrapper.BitmapWrapper();
        mostCurrent._star = new CanvasWrapper.BitmapWrapper();
        mostCurrent._lbl = new LabelWrapper();
        mostCurrent._ad = new AdViewWrapper();
        mostCurrent._myads = new MESABLib();
        mostCurrent._pageadapter = new PageContainerAdapter();
        mostCurrent._pager = new ViewPagerWrapper();
        mostCurrent._pagertabs = new ViewPagerTabsWrapper();
        mostCurrent._thispanel = new PanelWrapper();
        mostCurrent._spinner = new SpinnerWrapper();
        mostCurrent._imvpresentacion = new ImageViewWrapper();
        return "";
    }

    /**
     * With no alarm ringing, asks for a delay in hours and minutes and starts Timer2 for it; while
     * the alarm rings, the tap stops it instead.
     */
    public static String _imvalarm_click() throws Exception {
        InputDialog.TimeDialog _td = new InputDialog.TimeDialog();
        if (_alarmringing == false) {
            Common.Log("Alarm not running");
            _td.setHour(0);
            _td.setMinute(0);
            _td.setIs24Hours(true);
            DateTime.setTimeFormat("HH:mm");
            // Show opens the time dialog; the chosen hour and minute are read from the dialog once
            // it returns.
            Common.Log("Al:" + BA.NumberToString(_td.Show("Set the required time in Hours/Minutes", "Alarm Timer", "Set",
                    "", "", mostCurrent.activityBA, (Bitmap) Common.Null)) + " : " + BA.NumberToString(_td.getHour())
                    + ":" + BA.NumberToString(_td.getMinute()));
            // A delay of 0:00 disables the alarm rather than starting a zero-length timer.
            if (_td.getHour() == 0 && _td.getMinute() == 0) {
                _showtoast("Alarm not activated");
                mostCurrent._imvalarm.setBitmap(Common.LoadBitmap(File.getDirAssets(), "alarmoff.png").getObject());
                _alarmtimer.setEnabled(false);
            } else {
                // The delay in milliseconds, for example 1 h 30 min gives 3,600,000 + 1,800,000 =
                // 5,400,000 ms, and the toast says 90 minutes.
                _alarmtimer.Initialize(processBA, "Timer2", _td.getHour() * 3600 * 1000 + _td.getMinute() * 60 * 1000);
                _alarmtimer.setEnabled(true);
                Common.Log("t2on");
                _showtoast("Alarm will start in " + BA.NumberToString(_td.getHour() * 60 + _td.getMinute()) + " Minutes");
                mostCurrent._imvalarm.setBitmap(Common.LoadBitmap(File.getDirAssets(), "alarmon.png").getObject());
            }
        } else {
            _stopsound();
            _showtoast("Alarm Stopped");
            mostCurrent._imvalarm.setBitmap(Common.LoadBitmap(File.getDirAssets(), "alarmoff.png").getObject());
            _alarmringing = false;
        }
        return "";
    }

    /**
     * Toggles the favorite flag of the sound whose star was tapped, saves it, and with the filter
     * on rebuilds the pages so the set shown matches the new favorites.
     */
    public static String _imvestrella_click() throws Exception {
        CanvasWrapper.BitmapWrapper _starimg = new CanvasWrapper.BitmapWrapper();
        ImageViewWrapper _pic = new ImageViewWrapper();
        // The tapped star view comes from the event sender; its tag is the page index given to it
        // in _buildlayout.
        _pic.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
        // With the filter off every sound has a page, so page and sound indices are the same.
        if (!_filterstate.equals("1")) {
            Common.Log("Se ha seleccionado una estrella estando el filtro apagado");
            Common.Log("F(" + BA.NumberToString(mostCurrent._pager.getCurrentPage()) + ")="
                    + _favorites.Get((int) BA.ObjectToNumber(_pic.getTag())));
            Common.Log("Pic.tag:" + _pic.getTag());
            if (!_favorites.Get((int) BA.ObjectToNumber(_pic.getTag())).equals("1")) {
                _favorites.Set(mostCurrent._pager.getCurrentPage(), "1");
                _starimg.Initialize(File.getDirAssets(), "star.png");
                _showtoast("Added to favorite list");
            } else {
                _favorites.Set(mostCurrent._pager.getCurrentPage(), "0");
                _starimg.Initialize(File.getDirAssets(), "star2.png");
                _showtoast("Removed from favorite list");
            }
        } else {
            Common.Log("Se ha seleccionado una estrella estando el filtro apagado");
            // With the filter on, the page index is mapped to the sound index before its flag is
            // read.
            int _position = _translateindex((int) BA.ObjectToNumber(_pic.getTag()));
            Common.Log("F(" + BA.NumberToString(_position) + ")=" + _favorites.Get(_position));
            Common.Log("Pic.tag:" + BA.NumberToString(_position));
            if (!_favorites.Get(_position).equals("1")) {
                _favorites.Set(_position, "1");
                _starimg.Initialize(File.getDirAssets(), "star.png");
                _showtoast("Added to favorite list");
            } else if (_countfavorites() <= 1) {
                _favorites.Set(_position, "0");
                _starimg.Initialize(File.getDirAssets(), "star2.png");
                _showtoast("Removed from favorite List");
                _savefavorites();
                _removepager();
                _clearfilterifnone();
            } else {
                _favorites.Set(_position, "0");
                _starimg.Initialize(File.getDirAssets(), "star2.png");
                _showtoast("Removed from Favorite List");
            }
        }
        _pic.setBitmap(_starimg.getObject());
        Common.Log(String.valueOf(_favorites));
        // Saved before any rebuild, because _activity_create reloads favorites from the "__fav"
        // file.
        _savefavorites();
        // Under the filter, adding or removing a favorite changes which pages exist, so the pager
        // is rebuilt.
        if (_filterstate.equals("1")) {
            _removepager();
            _showtoast("Updating filter with new selection");
            _activity_create(false);
        }
        return "";
    }

    /**
     * Same dialog flow as the alarm: 0:00 disables the sleep timer, and any other time starts
     * Timer3, which stops the sound when it fires.
     */
    public static String _imvsleep_click() throws Exception {
        InputDialog.TimeDialog _td = new InputDialog.TimeDialog();
        _td.setHour(0);
        _td.setMinute(0);
        _td.setIs24Hours(true);
        DateTime.setTimeFormat("HH:mm");
        Common.Log("Sl:" + BA.NumberToString(_td.Show("Set the required time in Hours/Minutes", "Sleep Timer", "Set",
                "", "", mostCurrent.activityBA, (Bitmap) Common.Null)) + " : " + BA.NumberToString(_td.getHour())
                + ":" + BA.NumberToString(_td.getMinute()));
        if (_td.getHour() == 0 && _td.getMinute() == 0) {
            _showtoast("Sleep timer not activated");
            mostCurrent._imvsleep.setBitmap(Common.LoadBitmap(File.getDirAssets(), "sleepoff.png").getObject());
            _sleeptimer.setEnabled(false);
        } else {
            // For example 0 h 45 min gives 2,700,000 ms and a toast reading 45 minutes.
            _sleeptimer.Initialize(processBA, "Timer3", _td.getHour() * 3600 * 1000 + _td.getMinute() * 60 * 1000);
            _sleeptimer.setEnabled(true);
            Common.Log("t3on");
            _showtoast("Going to sleep in " + BA.NumberToString(_td.getHour() * 60 + _td.getMinute()) + " Minutes");
            mostCurrent._imvsleep.setBitmap(Common.LoadBitmap(File.getDirAssets(), "sleepon.png").getObject());
        }
        return "";
    }

    public static String _showinterstitial() throws Exception {
        mostCurrent._myads.alwaysShowInterstitial(mostCurrent.activityBA);
        return "";
    }

    /**
     * Starts with _soundcount "0" flags, then replaces the whole list with the file's contents if
     * "__fav" exists.
     */
    public static String _loadfavorites() throws Exception {
        _favorites.Initialize();
        for (int _i = 0; _i <= _soundcount - 1; _i++) {
            _favorites.Add("0");
        }
        if (File.Exists(File.getDirInternal(), "__fav")) {
            try {
                // If reading fails, the default list stays in place, since the assignment happens
                // only after a successful read.
                _favorites = File.ReadList(File.getDirInternal(), "__fav");
                Common.Log("Loaded favorites");
                Common.Log(String.valueOf(_favorites));
            } catch (Exception e12) {
                processBA.setLastException(e12);
                Common.Log("Error: Could not read favorites from file");
            }
        } else {
            Common.Log("Favorites file does not exit. First time use?");
        }
        return "";
    }

    /**
     * Leaves _filterstate unchanged when the file is missing or cannot be read; after _globals
     * that value is the empty string, which means filter off.
     */
    public static String _loadfilterstatus() throws Exception {
        if (File.Exists(File.getDirInternal(), "__filter")) {
            try {
                _filterstate = File.ReadString(File.getDirInternal(), "__filter");
                Common.Log("Loaded filter status -> " + _filterstate);
                if (_filterstate.equals("1") == false) {
                    Common.Log("*********************************");
                    Common.Log("         FILTER INACTIVE");
                    Common.Log("*********************************");
                } else {
                    Common.Log("*********************************");
                    Common.Log("          FILTER ACTIVE");
                    Common.Log("*********************************");
                }
            } catch (Exception e12) {
                processBA.setLastException(e12);
                Common.Log("Error: Could not read filter status from file");
            }
        } else {
            Common.Log("Filter file does not exit. First time use?");
        }
        return "";
    }

    public static String _nadstech_click() throws Exception {
        Phone.PhoneIntents _phn = new Phone.PhoneIntents();
        try {
            Common.StartActivity(mostCurrent.activityBA, _phn.OpenBrowser("http://www.acmeapps.example"));
        } catch (Exception e5) {
            processBA.setLastException(e5);
            Common.Log("Error: Could not open browser");
            _showtoast("Error: Could not open browser");
        }
        return "";
    }

    public static String _notes_click() throws Exception {
        Phone.PhoneIntents _phn = new Phone.PhoneIntents();
        try {
            Common.StartActivity(mostCurrent.activityBA, _phn.OpenBrowser("http://goo.gl/SfyMw"));
        } catch (Exception e5) {
            processBA.setLastException(e5);
            Common.Log("Error: Could not open browser to show the Release notes");
            _showtoast("Error: Could not open browser to show the Release Notes");
        }
        return "";
    }

    public static String _otherapps_click() throws Exception {
        _otherappsurl = "market://search?q=pub:AcmeApps";
        try {
            _otherappsi.Initialize("android.intent.action.VIEW", _otherappsurl);
            Common.StartActivity(mostCurrent.activityBA, _otherappsi.getObject());
        } catch (Exception e6) {
            processBA.setLastException(e6);
            Common.Log("Could not start Google Play Market. Is it installed?");
            _showtoast("Could not start Google Play Market. Is it installed?");
        }
        return "";
    }

    /**
     * Keeps the title label in step with the new page and stops any playing sound, so swiping
     * never leaves the previous noise running.
     */
    public static String _pager_pagechanged(int _position) throws Exception {
        Common.Log("Page Changed to " + BA.NumberToString(_position));
        _currentpage = _position;
        // The page position is mapped through _translateindex so the title matches the sound when
        // the filter is on.
        mostCurrent._lbl.setText(_soundtitles.Get(_translateindex(_position)));
        if (mostCurrent._player.IsPlaying()) {
            mostCurrent._play.Initialize(File.getDirAssets(), "botonOFF.png");
            mostCurrent._imvplay.setBitmap(mostCurrent._play.getObject());
            _stopsound();
        }
        return "";
    }

    public static String _pager_pagedestroyed(int _position, Object _page) throws Exception {
        Common.Log("Page destroyed " + BA.NumberToString(_position));
        return "";
    }

    /**
     * Toggles playback of the current page's sound and swaps the button image; any tap also clears
     * the alarm-ringing flag.
     */
    public static String _play_click() throws Exception {
        _alarmringing = false;
        if (mostCurrent._player.IsPlaying()) {
            mostCurrent._play.Initialize(File.getDirAssets(), "botonOFF.png");
            _stopsound();
        } else {
            mostCurrent._play.Initialize(File.getDirAssets(), "botonON.png");
            // The pager position is passed as a page index; _playsound maps it to a sound when the
            // filter is on.
            _playsound(mostCurrent._pager.getCurrentPage());
        }
        mostCurrent._imvplay.setBitmap(mostCurrent._play.getObject());
        return "";
    }

    public static String _pro_click() throws Exception {
        _prourl = "market://details?id=ObteVel.CleanNoise";
        try {
            _proi.Initialize("android.intent.action.VIEW", _prourl);
            Common.StartActivity(mostCurrent.activityBA, _proi.getObject());
        } catch (Exception e6) {
            processBA.setLastException(e6);
            Common.Log("Could not start Google Play Market. Is it installed?");
            _showtoast("Could not start Google Play Market. Is it installed?");
        }
        return "";
    }

    /**
     * Runs once per process from initializeProcessGlobals; each field is first reset and then
     * given its real value.
     */
    public static String _process_globals() throws Exception {
        _spareTimer = new Timer();
        _lastpage = 0;
        _soundfiles = new List();
        _soundtitles = new List();
        _favorites = new List();
        _splashtimer = new Timer();
        _alarmtimer = new Timer();
        _sleeptimer = new Timer();
        _soundcount = 0;
        // Must equal the 23 entries in _initsoundfiles and _initsoundtitles.
        _soundcount = 23;
        _alarmringing = false;
        _proi = new IntentWrapper();
        _otherappsi = new IntentWrapper();
        _prourl = "";
        _otherappsurl = "";
        _panelindex = 0;
        // These values are what _createpanel compares against: hello-world is 1, settings 2 and
        // list view 3.
        _type_hello_world = 0;
        _type_hello_world = 1;
        _type_settings = 0;
        _type_settings = 2;
        _type_listview = 0;
        _type_listview = 3;
        _fill_parent = 0;
        _fill_parent = -1;
        _wrap_content = 0;
        _wrap_content = -2;
        _spareindex = 0;
        _spareindex = 0;
        _currentpage = 0;
        _currentpage = 0;
        return "";
    }

    /**
     * Errors are logged rather than thrown, so a failed write leaves the flags in memory but lost
     * after a restart.
     */
    public static String _savefavorites() throws Exception {
        try {
            File.WriteList(File.getDirInternal(), "__fav", _favorites);
            Common.Log("Saved favorites");
        } catch (Exception e4) {
            processBA.setLastException(e4);
            Common.Log("Error: Could not save favorites to file");
        }
        return "";
    }

    public static String _savefilterstatus() throws Exception {
        try {
            File.WriteString(File.getDirInternal(), "__filter", _filterstate);
            Common.Log("Saved filter status <- " + _filterstate);
        } catch (Exception e8) {
            processBA.setLastException(e8);
            Common.Log("Error: Could not save filter status to file");
        }
        return "";
    }

    public static String _emptyaction() throws Exception {
        return "";
    }

    /**
     * Builds a SEND intent with plain text wrapped in a chooser; a failure to start it only logs
     * and shows a toast.
     */
    public static String _shareapp_click() throws Exception {
        IntentWrapper _share = new IntentWrapper();
        try {
            _share.Initialize("android.intent.action.SEND", "");
            _share.SetType("text/*");
            _share.PutExtra("android.intent.extra.TEXT",
                    "You will like 'Clean Noise Free' !. Download it from Google Play, here -> http://goo.gl/Sucta");
            _share.WrapAsIntentChooser("Share using");
            Common.StartActivity(mostCurrent.activityBA, _share.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log("Error: Could not launch Share intent");
            _showtoast("Error: Could not launch Share intent");
        }
        return "";
    }

    /**
     * Toggles the favorites filter, but turns it on only when at least one favorite exists, then
     * saves the state and rebuilds the pages.
     */
    public static String _showfilter_click() throws Exception {
        if (_filterstate.equals("1")) {
            Common.Log("**********************************");
            Common.Log("Filter was on and we set it to OFF");
            Common.Log("**********************************");
            _filterstate = "0";
            _showtoast("Filter DEACTIVATED. Showing all");
        } else if (_countfavorites() > 0) {
            Common.Log("**********************************");
            Common.Log("Filter was off and we set it to ON");
            Common.Log("**********************************");
            _filterstate = "1";
            _showtoast("Filter activated. Showing only selected favorites");
        } else {
            // With no favorites this forces the filter off and rebuilds at once; the rebuild below
            // then runs again.
            _clearfilterifnone();
            _showtoast("No favorites selected. Filter not activated");
        }
        Common.Log("We save the filter status so in case of restart it comes as it was configured");
        // Must come before the rebuild, since _activity_create reloads the filter from its file.
        _savefilterstatus();
        Common.Log("ACF->");
        _removepager();
        _activity_create(false);
        return "";
    }

    public static String _stopsound() throws Exception {
        try {
            // A stop failure is logged and kept as the last exception; callers continue
            // regardless.
            mostCurrent._player.Stop();
        } catch (Exception e3) {
            processBA.setLastException(e3);
            Common.Log("Error: Could not stop sound!");
        }
        return "";
    }

    /**
     * Fires once, 4000 ms after the first create, because it disables its own timer; it hides the
     * splash, sets the background color and builds the main layout.
     */
    public static String _timer1_tick() throws Exception {
        _splashtimer.setEnabled(false);
        mostCurrent._imvpresentacion.setVisible(false);
        mostCurrent._activity.setColor(Colors.RGB(205, 163, 201));
        Common.Log("t1");
        _buildlayout();
        return "";
    }

    /**
     * Alarm expiry: stops the noise, loops the buzz sound and sets _alarmringing so the next alarm
     * tap silences it.
     */
    public static String _timer2_tick() throws Exception {
        _stopsound();
        _alarmtimer.setEnabled(false);
        Common.Log("t2off");
        Common.Log("Starting Alarm");
        _showtoast("Alarm time!");
        mostCurrent._imvalarm.setBitmap(Common.LoadBitmap(File.getDirAssets(), "alarmoff.png").getObject());
        try {
            mostCurrent._player.Load(File.getDirAssets(), "sound-buzz.ogg");
            mostCurrent._player.setLooping(true);
            mostCurrent._player.Play();
        } catch (Exception e9) {
            processBA.setLastException(e9);
            Common.Log("Error: Could not open and play alarm sound file");
        }
        _alarmringing = true;
        Common.Log("Stopping sleep button aswell after stopping alarm button");
        // Firing the alarm also cancels any pending sleep timer and resets the sleep and play
        // images.
        _sleeptimer.setEnabled(false);
        mostCurrent._imvsleep.setBitmap(Common.LoadBitmap(File.getDirAssets(), "sleepoff.png").getObject());
        mostCurrent._play.Initialize(File.getDirAssets(), "botonOFF.png");
        mostCurrent._imvplay.setBitmap(mostCurrent._play.getObject());
        return "";
    }

    /**
     * Sleep expiry: stops the sound, disables Timer3 so it does not fire again, and resets the
     * sleep and play images.
     */
    public static String _timer3_tick() throws Exception {
        _stopsound();
        _sleeptimer.setEnabled(false);
        Common.Log("t3off");
        Common.Log("Stopping Sound -> sleeping");
        _showtoast("Sleeping");
        mostCurrent._imvsleep.setBitmap(Common.LoadBitmap(File.getDirAssets(), "sleepoff.png").getObject());
        mostCurrent._play.Initialize(File.getDirAssets(), "botonOFF.png");
        mostCurrent._imvplay.setBitmap(mostCurrent._play.getObject());
        return "";
    }

    public static String _showtoast(String _message) throws Exception {
        mostCurrent._toast.Initialize(processBA);
        // The duration value grows with the text, 40 per character; for example, "Alarm Stopped"
        // has 13 characters and gives 520.
        mostCurrent._toast.Show(_message, _message.length() * 40, Gravity.CENTER_HORIZONTAL, 0, 0);
        return "";
    }

    // With the favorites filter on, maps a page index to its index in the full sound list
    public static int _translateindex(int _index) throws Exception {
        // Walks the favorites, counting "1" entries in _cc until the one numbered _index is
        // reached; _i has then moved one past it, hence _i - 1. For example, with flags 0,1,0,1
        // and index 1 the result is 3. The index must be below the number of favorites.
        int _pos;
        if (_filterstate.equals("1") == false) {
            _pos = _index;
        } else {
            int _i = 0;
            int _cc = -1;
            while (_cc != _index) {
                if (!_favorites.Get(_i).equals("1")) {
                    _i++;
                    continue;
                }
                _i++;
                _cc++;
            }
            _pos = _i - 1;
            Common.Log("Traspone " + BA.NumberToString(_index) + " -> " + BA.NumberToString(_pos));
        }
        return _pos;
    }

    /**
     * Record attached as the tag of panels made by _createpanel, holding the panel type and
     * whether a layout has been loaded.
     */
    public static class _panelinfo {
        boolean IsInitialized;
        boolean LayoutLoaded;
        int PanelType;

        public void Initialize() {
            IsInitialized = true;
            PanelType = 0;
            LayoutLoaded = false;
        }

        @Override
        public String toString() {
            // Text form built by the runtime from the record's fields.
            return BA.TypeToString(this, false);
        }
    }
}
