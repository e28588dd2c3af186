// Stand-in for an app-store rate-this-app prompt (its library is not known): the store it names.
package c.a.a.a.a;

public enum d_2 {
    GOOGLE_PLAY
}
