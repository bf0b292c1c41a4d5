import java.nio.file.Files;
import java.nio.file.Paths;

/** The algorithm the tests package as a JAR: copies its input to its output and says so, after more error output than a pipe holds. */
public class CopyAlgorithm {

    public static void main(String[] args) throws Exception {
        // 100 000 characters exceed a pipe's buffer, so a caller that does not drain stderr would
        // block here.
        System.err.println(new String(new char[100000]).replace('\0', '.'));
        Files.copy(Paths.get(args[0]), Paths.get(args[1]));
        System.out.println("copied " + args[0] + " with " + args[2]);
    }
}
