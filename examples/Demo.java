import com.norvovel.micro3d.v3.*;

/** Run after the build: java -Djava.library.path=target -cp target/classes examples/Demo.java */
public class Demo {
    static String show(Vector3D v) {
        return "(" + v.x + ", " + v.y + ", " + v.z + ")";
    }

    public static void main(String[] args) throws Exception {
        AffineTrans turn = new AffineTrans();
        turn.setIdentity();
        turn.rotationY(1024);
        System.out.println("(4096, 0, 0) turned a quarter about y: " + show(turn.transPoint(new Vector3D(4096, 0, 0))));
        AffineTrans view = new AffineTrans();
        view.lookAt(new Vector3D(0, 0, -4096), new Vector3D(), new Vector3D(0, 4096, 0));
        System.out.println("the target seen from the eye: " + show(view.transPoint(new Vector3D())));
    }
}
