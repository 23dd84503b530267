package com.fenberia.voicenavigation.routefinder.StreetView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Famous places the street view can shuffle between. */
public class Final {
    private static final List<Place> FAMOUS_PLACES = Arrays.asList(
            new Place(48.858370, 2.294481),     // Eiffel Tower
            new Place(41.890210, 12.492231),    // Colosseum
            new Place(40.758896, -73.985130),   // Times Square
            new Place(51.500729, -0.124625),    // Big Ben
            new Place(27.175145, 78.042142),    // Taj Mahal
            new Place(-33.856784, 151.215297),  // Sydney Opera House
            new Place(37.819929, -122.478255),  // Golden Gate Bridge
            new Place(35.659482, 139.700553));  // Shibuya Crossing
    private static final Random RANDOM = new Random();

    public static List<Place> getFamousPlace() {
        return FAMOUS_PLACES;
    }

    public static int getRandomPosition() {
        return RANDOM.nextInt(FAMOUS_PLACES.size());
    }

    public static class Place {
        private final double lati;
        private final double longi;

        Place(double lati, double longi) {
            this.lati = lati;
            this.longi = longi;
        }

        public double getLati() {
            return lati;
        }

        public double getLongi() {
            return longi;
        }
    }
}
