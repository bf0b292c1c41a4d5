package FileManagement.FileTools;

/**Thrown when trying to save a file that already exists.*/
public class FileExistsException extends Exception
{
    String msg = "File Exists Already!";

    @Override
    public String getMessage()
    {
        return msg;
    }
}
