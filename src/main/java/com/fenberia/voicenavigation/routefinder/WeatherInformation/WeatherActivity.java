/*
 * Shows current weather and a five-day forecast for a place name passed in the launching Intent,
 * with ads and analytics around it. onCreate first fills the screen from values stored earlier
 * through SaveValue, then updateWeatherData fetches the current weather on a background thread and
 * posts the result to the main thread. renderWeather draws that result, stores it for next time,
 * and calls findForecast, whose Volley request fills the five day slots. The progress dialog shown
 * at the end of onCreate stays up until one of these steps fails or the forecast has been drawn.
 */
package com.fenberia.voicenavigation.routefinder.WeatherInformation;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenberia.voicenavigation.routefinder.AdsStreetView.StreetViewNativeAds;
import com.fenberia.voicenavigation.routefinder.AppPurchesPref;
import com.fenberia.voicenavigation.routefinder.InterstitalAds;
import com.fenberia.voicenavigation.routefinder.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Views for the current-weather block; contected and internet form the status banner that
     * turns red on a failed fetch and is hidden after a successful one.
     */
    TextView weatherIcon, cityField, detailsField, currentTemperatureField, updatedField, rain, contected;
    ImageView refresh;
    RelativeLayout mainLayout, internet;


    /**
     * The five forecast slots: day name, description and temperature for each, filled together in
     * findForecast from list entries 7, 15, 23, 31 and 39.
     */
    private TextView mDay1Text;
    private TextView mDay2Text;
    private TextView mDay3Text;
    private TextView mDay4Text;
    private TextView mDay5Text;
    private TextView mDescription1Text;
    private TextView mDescription2Text;
    private TextView mDescription3Text;
    private TextView mDescription4Text;
    private TextView mDescription5Text;
    private TextView mTempForecast1;
    private TextView mTempForecast2;
    private TextView mTempForecast3;
    private TextView mTempForecast4;
    private TextView mTempForecast5;
    /**
     * Holds the last successful current-weather result, so getDataFromPref can show it before a
     * new fetch returns.
     */
    private SaveValue saveValue;
    private ProgressDialog mProgressDialog;
    private LinearLayout nativeAdContainer;
    private FrameLayout frameLayout;
    private LinearLayout layoutAdmobNative;
    /**
     * Stays null when a purchase is recorded, because onCreate builds and loads it only when both
     * purchase strings are empty.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created on the first forecast request and reused by later refreshes; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Built during construction on the main thread, so runnables posted to it from the fetch
     * thread run on the main thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Place string read from the Intent extra "key"; used for the first fetch and for each
     * refresh, and null means there is nothing to fetch.
     */
    String yourPreviousPzl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        try {
            // Logs a select_content event tagged with this screen's name, using the device's
            // Android ID as item id or a fixed fallback when none is returned; any exception is
            // caught so analytics cannot stop the screen from opening.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            String mAndroidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (mAndroidId != null) {
                Bundle param = new Bundle();
                param.putString(FirebaseAnalytics.Param.ITEM_ID, mAndroidId);
                param.putString(FirebaseAnalytics.Param.ITEM_NAME, "WeatherActivityScreen");
                param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);

            } else {
                Bundle param = new Bundle();
                param.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found");
                param.putString(FirebaseAnalytics.Param.ITEM_NAME, "WeatherActivityScreen");
                param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binds the native ad views and starts the ad load before the weather views are looked up.
        nativeAD1();
        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle; a missing "key" inside it yields null, which the checks below handle.
        yourPreviousPzl = getIntent().getExtras().getString("key");
        saveValue = new SaveValue(getApplicationContext());
        refresh = findViewById(R.id.refresh);
        cityField = findViewById(R.id.city_field);
        updatedField = findViewById(R.id.updated_field);
        detailsField = findViewById(R.id.details_field);
        currentTemperatureField = findViewById(R.id.current_temperature_field);
        weatherIcon = findViewById(R.id.weather_icon);
        contected = findViewById(R.id.contected);
        internet = findViewById(R.id.internet);
        mainLayout = findViewById(R.id.mainLayout);
        rain = findViewById(R.id.rain);
        refresh.setOnClickListener(this);

        mProgressDialog = new ProgressDialog(this);

        mDay1Text = findViewById(R.id.day1);
        mDay2Text = findViewById(R.id.day2);
        mDay3Text = findViewById(R.id.day3);
        mDay4Text = findViewById(R.id.day4);
        mDay5Text = findViewById(R.id.day5);

        mDescription1Text = findViewById(R.id.description1);
        mDescription2Text = findViewById(R.id.description2);
        mDescription3Text = findViewById(R.id.description3);
        mDescription4Text = findViewById(R.id.description4);
        mDescription5Text = findViewById(R.id.description5);

        mTempForecast1 = findViewById(R.id.tempForecast1);
        mTempForecast2 = findViewById(R.id.tempForecast2);
        mTempForecast3 = findViewById(R.id.tempForecast3);
        mTempForecast4 = findViewById(R.id.tempForecast4);
        mTempForecast5 = findViewById(R.id.tempForecast5);


        // The weather icon is a glyph in this icon font, so setWeatherIcon sets text rather than
        // an image.
        Typeface weatherFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "weathericons-regular-webfont.ttf");
        weatherIcon.setTypeface(weatherFont);
        // With no place, only a toast is shown and the screen keeps the stored values from
        // getDataFromPref.
        if (yourPreviousPzl == null) {
            Toast.makeText(this, "Sorry Weather Data Not Found", Toast.LENGTH_SHORT).show();
        } else {
            // Starts the background fetch; its result is posted to the handler and so runs only
            // after onCreate returns, which is why the stored values drawn next are shown first
            // and then replaced.
            updateWeatherData(yourPreviousPzl);
        }


        // Fills the screen from stored values immediately; runs after the fetch has started but
        // before any fetch result can arrive on the main thread.
        getDataFromPref();
        AppPurchesPref appPurchesPref = new AppPurchesPref(getApplicationContext());

        // The interstitial is set up only when no item detail and no product id are stored.
        if (appPurchesPref.getItemDetail().equals("") && appPurchesPref.getProductId().equals("")) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            AdRequest adRequests = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequests);

        }
        // Shown only while a fetch runs; dismissed when the current weather or the forecast fails,
        // or at the end of a successful forecast parse.
        if (yourPreviousPzl != null) {
            // Shown after the fetch starts; the dismiss calls run in later main-thread messages,
            // so the dialog is always shown before it can be dismissed.
            mProgressDialog.setMessage("Refreshing");
            mProgressDialog.show();
        }
    }

    /**
     * Finds the three ad containers inside the included adsNative layout and passes them to the
     * shared native-ad loader.
     */
    private void nativeAD1() {
        View adsNative = findViewById(R.id.adsNative);
        nativeAdContainer = adsNative.findViewById(R.id.native_ad_container);
        frameLayout = adsNative.findViewById(R.id.fl_adplaceholder);
        layoutAdmobNative = adsNative.findViewById(R.id.layoutAdmobNative);
        StreetViewNativeAds.Companion.loadFbNativeAd(WeatherActivity.this, nativeAdContainer, frameLayout, layoutAdmobNative);
    }

    /**
     * The city line reads "---, ---" when nothing has been saved yet.
     */
    private void getDataFromPref() {

        // The icon is redrawn only for a stored weather id other than 0, so with nothing saved the
        // icon glyph keeps its layout text.
        cityField.setText(saveValue.getCITY() + ", " + saveValue.getCOUNTRY());
        detailsField.setText(saveValue.getDEC());
        currentTemperatureField.setText(saveValue.getTEMP());
        updatedField.setText(" " + saveValue.getTIME());
        Log.d("wheather ", "" + saveValue.getTEMP());
        if (saveValue.getID() != 0) {
            setWeatherIcon(saveValue.getID(), saveValue.getSUN_RISE(), saveValue.getSUN_SET());
        }


    }

    /**
     * Network access runs on a plain thread so the main thread is not blocked; the null check
     * treats any failed or empty result from RemoteFetch as an unknown place.
     */
    private void updateWeatherData(final String city) {
        new Thread() {
            @Override
            public void run() {
                final JSONObject json = RemoteFetch.getJSON(WeatherActivity.this.getApplicationContext(), city);
                if (json == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure path: red banner and dismissed dialog; the stored values
                            // stay on screen and the forecast is not requested.
                            internet.setBackgroundColor(Color.RED);
                            contected.setText("Invalid Place ");
                            mProgressDialog.dismiss();

                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success path runs on the main thread, where renderWeather may update
                            // views and queue the forecast request.
                            renderWeather(json);

                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Parses the current-weather JSON, updates the views, queues the forecast, then saves every
     * shown value. Any missing field throws into the catch, which logs and dismisses the dialog;
     * the saves come last, so a partial parse saves nothing.
     */
    private void renderWeather(JSONObject json) {
        try {
            // The upper-cased city name is shown and is also the query for findForecast.
            String city = json.getString("name").toUpperCase(Locale.US);
            String country = json.getJSONObject("sys").getString("country");


            String rainValue = String.valueOf(json.getJSONObject("clouds").getInt("all"));
            // The "Rain" label shows the integer from clouds.all followed by a percent sign.
            rain.setText("Rain: " + rainValue + "%");
            cityField.setText(city + ", " + country);
            JSONObject details = json.getJSONArray("weather").getJSONObject(0);
            JSONObject main = json.getJSONObject("main");


            String description = details.getString("description").toUpperCase(Locale.US);
            String humidity = main.getString("humidity");
            String pressure = main.getString("pressure");
            // The forecast request is queued here, before the remaining fields are read; if a
            // later field is missing, the forecast still arrives and fills the day slots.
            findForecast(city, "", "");

            detailsField.setText(description);


            // Rounds the metric temperature to a whole number with the default locale, for example
            // 21.6 becomes "22 ℃".
            String temp1 = String.format("%.0f", main.getDouble("temp")) + " \u2103";
            currentTemperatureField.setText(temp1);
            // The API time is in seconds and Date expects milliseconds, hence the factor of 1000.
            String updatedOn = DateFormat.getDateTimeInstance().format(new Date(json.getLong("dt") * 1000));
            updatedField.setText("Last update: " + updatedOn);

            // Sunrise and sunset are also converted to milliseconds here and stored that way, so
            // setWeatherIcon can compare them directly with the current time.
            long sunRise = json.getJSONObject("sys").getLong("sunrise") * 1000;
            long sunSet = json.getJSONObject("sys").getLong("sunset") * 1000;
            int weatherId = details.getInt("id");
            setWeatherIcon(weatherId, sunRise, sunSet);
            saveValue.setID(weatherId);
            saveValue.setSUN_SET(sunSet);
            saveValue.setSUN_RISE(sunRise);
            saveValue.setTIME(updatedOn);
            saveValue.setTEMP(temp1);
            saveValue.setPRESSURE(pressure);
            saveValue.setHUMIDITY(humidity);
            saveValue.setDEC(description);
            saveValue.setCITY(city);
            saveValue.setCOUNTRY(country);
            // Hides the status banner one second after a successful render.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    internet.setVisibility(View.GONE);
                }

            }, 1000);

        } catch (Exception e) {
            Log.e("SimpleWeather", "One or more fields not found in the JSON data");
            mProgressDialog.dismiss();
        }
    }

    /**
     * Chooses a glyph from the weather condition id. Integer division by 100 gives its group, for
     * example 501 / 100 = 5 gives rainy and 741 gives foggy. Id 800 alone is checked against
     * sunrise and sunset (milliseconds) to pick sun or clear night, while 801 to 804 fall into
     * group 8 and show cloudy. An id in any other group matches no case and sets an empty glyph.
     */
    private void setWeatherIcon(int actualId, long sunrise, long sunset) {
        int id = actualId / 100;
        String icon = "";
        if (actualId == 800) {
            long currentTime = new Date().getTime();
            if (currentTime >= sunrise && currentTime < sunset) {
                icon = getString(R.string.weather_sunny);
            } else {
                icon = getString(R.string.weather_clear_night);
            }
        } else {
            switch (id) {
                case 2:
                    icon = getString(R.string.weather_thunder);
                    break;
                case 3:
                    icon = getString(R.string.weather_drizzle);
                    break;
                case 5:
                    icon = getString(R.string.weather_rainy);
                    break;
                case 6:
                    icon = getString(R.string.weather_snowy);
                    break;
                case 7:
                    icon = getString(R.string.weather_foggy);
                    break;
                case 8:
                    icon = getString(R.string.weather_cloudy);
                    break;
            }
        }
        weatherIcon.setText(icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh:

                // Refresh repeats the fetch for the same Intent place; it does not show the
                // progress dialog again, but a failure still dismisses it.
                if (yourPreviousPzl == null) {
                    Toast.makeText(this, "Sorry Weather Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    updateWeatherData(yourPreviousPzl);
                }
                break;
        }

    }

    /**
     * Builds the five-day forecast URL, by coordinates when the city name is empty or by the city
     * name otherwise, and queues a Volley GET. renderWeather always passes a city, so the
     * coordinate branch is used only by callers that pass an empty name. Uri.encode escapes spaces
     * and other reserved characters in the name.
     */
    private void findForecast(String cityName, String latitude, String longitude) {
        String url;

        if (cityName.equals("")) {
            String coordinates = "lat=" + latitude + "&lon=" + longitude;
            url = "https://api.openweathermap.org/data/2.5/forecast?" + coordinates
                    + "&appid=YOUR_OPENWEATHERMAP_API_KEY&units=metric";
        } else {
            url = "https://api.openweathermap.org/data/2.5/forecast?q=" + Uri.encode(cityName) + "&appid=YOUR_OPENWEATHERMAP_API_KEY&units=metric";
        }


        // The null body makes this a GET without a JSON payload; the listeners run on the main
        // thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {


                    // Entries 7, 15, 23, 31 and 39 of the forecast list fill the five day slots.
                    JSONArray list = response.getJSONArray("list");
                    // The forecast list holds 3-hour steps, so a stride of 8 entries is 24 hours;
                    // index 39 needs at least 40 entries, and a shorter list throws JSONException
                    // into the catch below, leaving the slots unchanged.
                    JSONObject today = list.getJSONObject(7);
                    String timestamp = today.getString("dt");
                    // getInt truncates rather than rounds, so 21.6 is shown as 21 here while the
                    // current-weather line would show 22.
                    String temp = String.valueOf(today.getJSONObject("main").getInt("temp"));
                    JSONObject weather = today.getJSONArray("weather").getJSONObject(0);
                    String description = weather.getString("description");
                    String string = weather.getString("id");
                    int icon = Integer.parseInt(string);
                    // The seconds value is multiplied by 1000L, a long, so the product does not
                    // overflow; a value around 1.7 billion seconds times 1000 is far past the int
                    // range.
                    long ts = Integer.parseInt(timestamp);
                    Date d = new Date(ts * 1000L);
                    // "EEE" with Locale.US gives a short English weekday name such as "Mon" in the
                    // device time zone.
                    SimpleDateFormat df = new SimpleDateFormat("EEE", Locale.US);
                    String dayName = df.format(d);
                    Log.d("timeDate", "-->  " + d + "  ...  " + dayName + "...." + timestamp);
                    String cTemp = temp + "\u00B0C";

                    JSONObject tomorrow = list.getJSONObject(15);
                    String timestamp1 = tomorrow.getString("dt");
                    String temp1 = String.valueOf(tomorrow.getJSONObject("main").getInt("temp"));
                    JSONObject weather1 = tomorrow.getJSONArray("weather").getJSONObject(0);
                    String description1 = weather1.getString("description");
                    String string1 = weather1.getString("id");
                    int icon1 = Integer.parseInt(string1);
                    long ts1 = Integer.parseInt(timestamp1);
                    Date d1 = new Date(ts1 * 1000L);
                    SimpleDateFormat df1 = new SimpleDateFormat("EEE", Locale.US);
                    String dayName1 = df1.format(d1);

                    String cTemp1 = temp1 + "\u00B0C";

                    JSONObject tomo = list.getJSONObject(23);
                    String timestamp2 = tomo.getString("dt");
                    String temp2 = String.valueOf(tomo.getJSONObject("main").getInt("temp"));
                    JSONObject weather2 = tomo.getJSONArray("weather").getJSONObject(0);
                    String description2 = weather2.getString("description");
                    String string2 = weather2.getString("id");
                    int icon2 = Integer.parseInt(string2);
                    long ts2 = Integer.parseInt(timestamp2);
                    Date d2 = new Date(ts2 * 1000L);
                    SimpleDateFormat df2 = new SimpleDateFormat("EEE", Locale.US);
                    String dayName2 = df2.format(d2);

                    String cTemp2 = temp2 + "\u00B0C";

                    JSONObject day34 = list.getJSONObject(31);
                    String timestamp3 = day34.getString("dt");
                    String temp3 = String.valueOf(day34.getJSONObject("main").getInt("temp"));
                    JSONObject weather3 = day34.getJSONArray("weather").getJSONObject(0);
                    String description3 = weather3.getString("description");
                    String string3 = weather3.getString("id");
                    int icon3 = Integer.parseInt(string3);
                    // Here the parsed seconds are held in an int, which is enough; the
                    // multiplication by 1000L still promotes the product to long.
                    int ts3 = Integer.parseInt(timestamp3);
                    Date d3 = new Date(ts3 * 1000L);
                    SimpleDateFormat df3 = new SimpleDateFormat("EEE", Locale.US);
                    String dayName3 = df3.format(d3);

                    String cTemp3 = temp3 + "\u00B0C";


                    JSONObject day = list.getJSONObject(39);
                    String timestamp4 = day.getString("dt");
                    String temp4 = String.valueOf(day.getJSONObject("main").getInt("temp"));
                    JSONObject weather4 = day.getJSONArray("weather").getJSONObject(0);
                    String description4 = weather4.getString("description");
                    String string4 = weather4.getString("id");
                    int icon4 = Integer.parseInt(string4);
                    int ts4 = Integer.parseInt(timestamp4);
                    Date d4 = new Date(ts4 * 1000L);
                    SimpleDateFormat df4 = new SimpleDateFormat("EEE", Locale.US);
                    String dayName4 = df4.format(d4);

                    String cTemp4 = temp4 + "\u00B0C";

                    // Maps the full condition id to a drawable by range; an id outside every
                    // range, such as 250, leaves the view's previous image in place.
                    ImageView icons1 = findViewById(R.id.day1Icon);
                    if (icon >= 200 && icon <= 232) {
                        icons1.setImageResource(R.drawable.icon_thunderstorm);
                    } else if (icon >= 300 && icon <= 321) {
                        icons1.setImageResource(R.drawable.icon_drizzle);
                    } else if (icon >= 500 && icon <= 531) {
                        icons1.setImageResource(R.drawable.icon_rain);
                    } else if (icon >= 600 && icon <= 622) {
                        icons1.setImageResource(R.drawable.icon_snow);
                    } else if (icon >= 701 && icon <= 781) {
                        icons1.setImageResource(R.drawable.icon_mist);
                    } else if (icon == 800) {
                        icons1.setImageResource(R.drawable.icon_clear);
                    } else if (icon >= 801 && icon <= 803) {
                        icons1.setImageResource(R.drawable.icon_clouds);
                    } else if (icon == 804) {
                        icons1.setImageResource(R.drawable.icon_overcast);
                    }

                    ImageView icons2 = findViewById(R.id.day2Icon);
                    if (icon1 >= 200 && icon1 <= 232) {
                        icons2.setImageResource(R.drawable.icon_thunderstorm);
                    } else if (icon1 >= 300 && icon1 <= 321) {
                        icons2.setImageResource(R.drawable.icon_drizzle);
                    } else if (icon1 >= 500 && icon1 <= 531) {
                        icons2.setImageResource(R.drawable.icon_rain);
                    } else if (icon1 >= 600 && icon1 <= 622) {
                        icons2.setImageResource(R.drawable.icon_snow);
                    } else if (icon1 >= 701 && icon1 <= 781) {
                        icons2.setImageResource(R.drawable.icon_mist);
                    } else if (icon1 == 800) {
                        icons2.setImageResource(R.drawable.icon_clear);
                    } else if (icon1 >= 801 && icon1 <= 803) {
                        icons2.setImageResource(R.drawable.icon_clouds);
                    } else if (icon1 == 804) {
                        icons2.setImageResource(R.drawable.icon_overcast);
                    }

                    ImageView icons3 = findViewById(R.id.day3Icon);
                    if (icon2 >= 200 && icon2 <= 232) {
                        icons3.setImageResource(R.drawable.icon_thunderstorm);
                    } else if (icon2 >= 300 && icon2 <= 321) {
                        icons3.setImageResource(R.drawable.icon_drizzle);
                    } else if (icon2 >= 500 && icon2 <= 531) {
                        icons3.setImageResource(R.drawable.icon_rain);
                    } else if (icon2 >= 600 && icon2 <= 622) {
                        icons3.setImageResource(R.drawable.icon_snow);
                    } else if (icon2 >= 701 && icon2 <= 781) {
                        icons3.setImageResource(R.drawable.icon_mist);
                    } else if (icon2 == 800) {
                        icons3.setImageResource(R.drawable.icon_clear);
                    } else if (icon2 >= 801 && icon2 <= 803) {
                        icons3.setImageResource(R.drawable.icon_clouds);
                    } else if (icon2 == 804) {
                        icons3.setImageResource(R.drawable.icon_overcast);
                    }


                    ImageView icons4 = findViewById(R.id.day4Icon);
                    if (icon3 >= 200 && icon3 <= 232) {
                        icons4.setImageResource(R.drawable.icon_thunderstorm);
                    } else if (icon3 >= 300 && icon3 <= 321) {
                        icons4.setImageResource(R.drawable.icon_drizzle);
                    } else if (icon3 >= 500 && icon3 <= 531) {
                        icons4.setImageResource(R.drawable.icon_rain);
                    } else if (icon3 >= 600 && icon3 <= 622) {
                        icons4.setImageResource(R.drawable.icon_snow);
                    } else if (icon3 >= 701 && icon3 <= 781) {
                        icons4.setImageResource(R.drawable.icon_mist);
                    } else if (icon3 == 800) {
                        icons4.setImageResource(R.drawable.icon_clear);
                    } else if (icon3 >= 801 && icon3 <= 803) {
                        icons4.setImageResource(R.drawable.icon_clouds);
                    } else if (icon3 == 804) {
                        icons4.setImageResource(R.drawable.icon_overcast);
                    }


                    ImageView icons5 = findViewById(R.id.day5Icon);
                    if (icon4 >= 200 && icon4 <= 232) {
                        icons5.setImageResource(R.drawable.icon_thunderstorm);
                    } else if (icon4 >= 300 && icon4 <= 321) {
                        icons5.setImageResource(R.drawable.icon_drizzle);
                    } else if (icon4 >= 500 && icon4 <= 531) {
                        icons5.setImageResource(R.drawable.icon_rain);
                    } else if (icon4 >= 600 && icon4 <= 622) {
                        icons5.setImageResource(R.drawable.icon_snow);
                    } else if (icon4 >= 701 && icon4 <= 781) {
                        icons5.setImageResource(R.drawable.icon_mist);
                    } else if (icon4 == 800) {
                        icons5.setImageResource(R.drawable.icon_clear);
                    } else if (icon4 >= 801 && icon4 <= 803) {
                        icons5.setImageResource(R.drawable.icon_clouds);
                    } else if (icon4 == 804) {
                        icons5.setImageResource(R.drawable.icon_overcast);
                    }


                    // All five slots are updated together only after every entry parsed, so a
                    // parse failure never leaves a mix of old and new days.
                    mDay1Text.setText(dayName);
                    mDay2Text.setText(dayName1);
                    mDay3Text.setText(dayName2);
                    mDay4Text.setText(dayName3);
                    mDay5Text.setText(dayName4);


                    mDescription1Text.setText(description.toUpperCase());
                    mDescription2Text.setText(description1.toUpperCase());
                    mDescription3Text.setText(description2.toUpperCase());
                    mDescription4Text.setText(description3.toUpperCase());
                    mDescription5Text.setText(description4.toUpperCase());

                    mTempForecast1.setText(cTemp);
                    mTempForecast2.setText(cTemp1);
                    mTempForecast3.setText(cTemp2);
                    mTempForecast4.setText(cTemp3);
                    mTempForecast5.setText(cTemp4);


                    // Successful end of a fetch; the dialog stays up until here.
                    mProgressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            // The forecast rows keep their previous text.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure of the forecast only; the current weather already drawn
                // and saved is kept.
                mProgressDialog.dismiss();
                Toast.makeText(WeatherActivity.this, "Sorry Weather Data Not Found", Toast.LENGTH_SHORT).show();
            }
        });

        // Created lazily on first use, so the queue exists only after a forecast has been
        // requested and each later refresh reuses the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // Null when no forecast was ever requested; stop() halts the queue's dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; leaving the screen is handed entirely to
        // finishActivityMadiationClose.
        InterstitalAds interstitalAds = new InterstitalAds();
        interstitalAds.finishActivityMadiationClose(WeatherActivity.this);
    }
}
