package app.table;

/** Node realizer configuration part, stored under the key a.f.e_. */
public interface e_ extends a.f.e_ {
}
