package com.fenberia.voicenavigation.routefinder;

import java.util.List;

/** Reply of the GeoNames searchJSON call: the matching places. */
public class ApiResponce {
    private List<Geoname> geonames;

    public List<Geoname> getGeonames() {
        return geonames;
    }

    public static class Geoname {
        private String name, lat, lng;

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
