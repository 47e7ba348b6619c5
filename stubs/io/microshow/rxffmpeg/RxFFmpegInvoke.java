// Stand-in for RxFFmpeg's RxFFmpegInvoke: no video encoder is served here, so a command hands its first source (-i) on unchanged to its output (the last argument).
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    /** Hears the end of a command. */
    public interface Listener {
        void onFinish(int result);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Copies the first input file (an overlay's base) to the output file; returns 0, or throws when there is nothing to copy. */
    public int runCommand(String[] command, Listener listener) throws IOException {
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i]) && input == null) {
                input = command[i + 1];
            }
        }
        if (input == null || command.length == 0) {
            throw new IOException("no input in the command");
        }
        File target = new File(command[command.length - 1]);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(new File(input).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (listener != null) {
            listener.onFinish(0);
        }
        return 0;
    }
}
