// Stand-in for the ads SDK's load error.
package m3;

public class k_2 {
}
