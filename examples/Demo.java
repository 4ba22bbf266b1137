/*
 * Builds a quarter turn about Y and a camera transform, then feeds them into a light, effect and
 * layout and prints what they report. When given two file paths, it also loads a figure from the
 * first and an action table from the second and prints their pattern, action and frame counts.
 */
import com.norvovel.micro3d.v3.*;
import java.nio.file.*;

public class Demo {
    public static void main(String[] args) throws Exception {
        AffineTrans t = new AffineTrans();
        // 1024 is a quarter turn, so the X axis point is swung about Y.
        t.rotationY(1024);
        Vector3D v = t.transPoint(new Vector3D(4096, 0, 0));
        // lookAt replaces the rotation, but v keeps the rotated point.
        t.lookAt(new Vector3D(0, 0, -4096), new Vector3D(), new Vector3D(0, 4096, 0));
        System.out.println("turned: " + v.x + " " + v.y + " " + v.z + "; target depth: " + t.transPoint(new Vector3D()).z);
        Effect3D effect = new Effect3D(new Light(v, 3000, 1000), Effect3D.TOON_SHADING, true, null);
        FigureLayout layout = new FigureLayout(t, 240, 320, 512, 120);
        System.out.println("light " + effect.getLight().getDirIntensity() + ", shading " + effect.getShading()
                + ", layout " + layout.getParallelWidth() + "x" + layout.getParallelHeight());
        // Both files are read only when exactly two paths are given, figure first and actions
        // second.
        if (args.length == 2) {
            ActionTable actions = new ActionTable(Files.readAllBytes(Path.of(args[1])));
            String frames = "";
            for (int i = 0; i < actions.getNumActions(); i++) {
                frames += " " + actions.getNumFrames(i);
            }
            System.out.println(new Figure(Files.readAllBytes(Path.of(args[0]))).getNumPattern() + " patterns, "
                    + actions.getNumActions() + " actions, frames:" + frames);
        }
    }
}
