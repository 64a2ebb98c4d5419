// Rewrites a library jar built against android.support to androidx (run by tools/prepare.py).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // Arguments are read in pairs, an input jar followed by its output path; the i + 1 bound
        // drops a trailing unpaired argument, and no arguments leave the set empty.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // The processor uses the default mapping configuration loaded by ConfigParser and the
        // KEEP_PREVIOUS timestamps policy.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // All collected pairs go through a single transform call.
        processor.transform2(files, true, false);
    }
}
